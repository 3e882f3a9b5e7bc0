/*
 * Receives the customer email dialog's result; the email may be null.
 */
package com.zallador.a3pos.fragments

interface EmailDialogResultListener {
    fun onResult(email: String?)
}
