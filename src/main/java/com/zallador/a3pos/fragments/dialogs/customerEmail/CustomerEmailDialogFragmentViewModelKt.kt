/*
 * Validates an email as non-empty text matching Android's EMAIL_ADDRESS pattern.
 */
@file:JvmName("CustomerEmailDialogFragmentViewModelKt")

package com.zallador.a3pos.fragments.dialogs.customerEmail

import android.util.Patterns

fun String.isEmailValid(): Boolean = isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
