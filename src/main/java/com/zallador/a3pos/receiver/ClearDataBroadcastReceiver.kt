package com.zallador.a3pos.receiver

/**
 * Senders and receivers of this broadcast must use this exact action string.
 */
const val CLEAR_ALL_APPS_DATA_INTENT_ACTION = "com.peldeto.a3softfiskal.CLEAR_ALL_APPS_DATA"
