/*
 * Pairs a payment type with an optional name.
 */
package sk.aldatra.kit.provider.bills.domain.usecase

import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

data class PaymentTypeInfo(
    val type: PaymentType.Type,
    val name: String?,
)
