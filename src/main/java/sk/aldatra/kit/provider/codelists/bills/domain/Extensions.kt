/*
 * Maps a PaymentType to BillPayment.PaymentTypeInfo by passing six of its properties by position,
 * so their order must match the constructor.
 */
package sk.aldatra.kit.provider.codelists.bills.domain

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

fun PaymentType.toPaymentTypeInfo() = BillPayment.PaymentTypeInfo(
    type,
    name,
    cashReturnAllowed,
    nonTaxable,
    combinedPayments,
    documentType
)
