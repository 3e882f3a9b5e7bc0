/*
 * Converts bill payment query rows to the domain model and converts the domain model back to the
 * stored entity. On reading, the payment type is rebuilt from payment_type_id and its name and
 * flags come from the row. On writing, only the type id is kept.
 */
@file:JvmName("BillPaymentRepositoryImplKt")

package sk.aldatra.kit.provider.codelists.bills.data.repository

import sk.aldatra.kit.provider.codelists.BillPaymentEntity
import sk.aldatra.kit.provider.codelists.SelectBillPayments
import sk.aldatra.kit.provider.codelists.SelectBillPaymentsByClosure
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType

/**
 * This mirrors the SelectBillPayments mapping field for field, because the two row types have the
 * same columns.
 */
internal fun SelectBillPaymentsByClosure.toBillPayment() = BillPayment(
    id = id,
    billId = bill_id,
    pcValue = pc_value,
    quantity = quantity,
    uuid = uuid,
    paymentTypeInfo = BillPayment.PaymentTypeInfo(
        type = PaymentType.Type.from(payment_type_id),
        name = name,
        cashReturnAllowed = cash_return_allowed,
        nonTaxable = non_taxable,
        combinedPayments = combined_payments,
        documentType = document_type,
    ),
)

/**
 * Applies the private row mapping to every element and keeps the original order.
 */
internal fun List<SelectBillPayments>.toBillPayments() =
    map { billPayment -> billPayment.toBillPayment() }

private fun SelectBillPayments.toBillPayment() = BillPayment(
    id = id,
    billId = bill_id,
    pcValue = pc_value,
    quantity = quantity,
    uuid = uuid,
    paymentTypeInfo = BillPayment.PaymentTypeInfo(
        type = PaymentType.Type.from(payment_type_id),
        name = name,
        cashReturnAllowed = cash_return_allowed,
        nonTaxable = non_taxable,
        combinedPayments = combined_payments,
        documentType = document_type,
    ),
)

/**
 * The name, cashReturnAllowed, nonTaxable, combinedPayments and documentType fields are dropped
 * here. When the payment is read back they come from the query rows, and the type comes from
 * PaymentType.Type.from(payment_type_id).
 */
internal fun BillPayment.toBillPaymentEntity() = BillPaymentEntity(
    id = id,
    bill_id = billId,
    payment_type_id = paymentTypeInfo.type.id,
    pc_value = pcValue,
    quantity = quantity,
    uuid = uuid,
)
