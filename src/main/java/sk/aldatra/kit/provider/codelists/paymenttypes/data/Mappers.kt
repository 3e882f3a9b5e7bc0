/*
 * Folds flat view rows into one PaymentType per distinct id. Shared fields come from each group's
 * first row, and the sub-payment columns of all its rows become a nested list.
 */
package sk.aldatra.kit.provider.codelists.paymenttypes.data

import sk.aldatra.kit.provider.codelists.PaymentTypeViewEntity
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.SubPaymentType

fun List<PaymentTypeViewEntity>.toPaymentTypes(): List<PaymentType> {
    // groupBy keeps first-seen order, so rows with ids 3, 1, 3 yield types 3 then 1.
    return groupBy {
        it.id
    }.map {
        val subTypes = it.value.mapNotNull {
            // A row missing the sub-payment id or name adds no sub-type, so a group with no such
            // rows gets an empty list; the value may still be null.
            if (it.sub_payment_id != null && it.sub_payment_name != null) {
                SubPaymentType(id = it.sub_payment_id, name = it.sub_payment_name, value = it.sub_payment_value)
            } else {
                null
            }
        }
        // groupBy never makes an empty group, so first() finds a row; fields that differ between
        // rows of one id come only from this row.
        val paymentType = it.value.first()

        PaymentType(
            type = PaymentType.Type.from(it.key),
            name = paymentType.name,
            cashReturnAllowed = paymentType.cash_return_allowed,
            code = paymentType.code,
            exchangeRate = paymentType.exchange_rate,
            nonTaxable = paymentType.non_taxable,
            variableSymbolRequired = paymentType.variable_symbol_required,
            combinedPayments = paymentType.combined_payments,
            documentType = paymentType.document_type,
            subPaymentTypes = subTypes,
        )
    }
}
