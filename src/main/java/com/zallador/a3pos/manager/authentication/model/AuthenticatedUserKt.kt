/*
 * A cashier placeholder that is non-empty, so it passes AuthenticatedUser.isValid.
 */
@file:JvmName("AuthenticatedUserKt")

package com.zallador.a3pos.manager.authentication.model

const val DEFAULT_CASHIER_NOT_EMPTY_VALUE = "---"
