package com.zallador.a3pos.common

/**
 * Private to this file, so only code here uses this key.
 */
private const val PARAMS_KEY = "INPUT_DIALOG_FRAGMENT_PARAMS_KEY"
