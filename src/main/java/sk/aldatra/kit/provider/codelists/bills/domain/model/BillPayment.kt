/*
 * Models one payment on a bill as a per-piece value and a quantity, with the payment type's
 * settings held alongside.
 */
package sk.aldatra.kit.provider.codelists.bills.domain.model

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.tool.common.randomUUID

data class BillPayment(
    val id: Id,
    val billId: Bill.Id,
    val pcValue: Double = 0.0,
    val quantity: Int,
    val uuid: String,
    val paymentTypeInfo: PaymentTypeInfo,
) {

    /**
     * Recomputed on each read as quantity times pcValue, e.g. 3 × 2.5 = 7.5; it is zero while
     * pcValue keeps its 0.0 default.
     */
    val sumValue get() = quantity * pcValue

    @JvmInline
    value class Id(val value: String) {
        companion object {

            /**
             * Each call wraps a fresh randomUUID() value.
             */
            fun new() = Id(randomUUID())
        }
    }

    data class PaymentTypeInfo(
        val type: PaymentType.Type,
        val name: String? = null,
        val cashReturnAllowed: Boolean,
        val nonTaxable: Boolean,
        val combinedPayments: Boolean,
        val documentType: Int?,
    )
}
