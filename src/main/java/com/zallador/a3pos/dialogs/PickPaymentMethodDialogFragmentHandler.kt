/*
 * Receives the integer payment type picked in PickPaymentMethodDialogFragment.
 */
package com.zallador.a3pos.dialogs

interface PickPaymentMethodDialogFragmentHandler {

    fun onPaymentTypeClicked(paymentType: Int)
}
