/*
 * Maps card-payment info both ways between the domain model and the database entity. Both
 * directions share the name toBillPaymentCardInfo and are told apart only by receiver type. The
 * two private toType overloads translate the PURCHASE and REFUND type enums.
 */
@file:JvmName("BillPaymentCardInfoRepositoryImplKt")

package sk.aldatra.kit.provider.codelists.bills.data.repository

import sk.aldatra.kit.provider.codelists.BillPaymentCardInfoEntity
import sk.aldatra.kit.provider.codelists.bills.data.model.BillPaymentCardInfoEntityType
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo

/**
 * Copies each field to its snake_case column one to one. Only the type enum needs converting.
 */
internal fun BillPaymentCardInfo.toBillPaymentCardInfo() = BillPaymentCardInfoEntity(
    id = id,
    bill_payment_id = billPaymentId,
    is_accepted = isAccepted,
    type = type.toType(),
    aid = aid,
    tid = tid,
    is_signature = isSignature,
    is_pin = isPin,
    card_type = cardType,
    auth_code = authCode,
    message = message,
    card_hash = cardHash,
    sequence_number = sequenceNumber,
    vs = vs,
    pan = pan,
    tip_amount = tipAmount,
    date_time_utc = dateTimeUtc,
)

/**
 * The when is exhaustive with no else branch, so adding a constant to BillPaymentCardInfo.Type
 * stops compilation here until a mapping is added.
 */
private fun BillPaymentCardInfo.Type.toType(): BillPaymentCardInfoEntityType {
    return when (this) {
        BillPaymentCardInfo.Type.PURCHASE -> BillPaymentCardInfoEntityType.PURCHASE
        BillPaymentCardInfo.Type.REFUND -> BillPaymentCardInfoEntityType.REFUND
    }
}

/**
 * This is the reverse of the domain-to-entity mapping, so any field added to one of them must also
 * be added to the other.
 */
fun BillPaymentCardInfoEntity.toBillPaymentCardInfo() = BillPaymentCardInfo(
    id = id,
    billPaymentId = bill_payment_id,
    isAccepted = is_accepted,
    type = type.toType(),
    aid = aid,
    tid = tid,
    isSignature = is_signature,
    isPin = is_pin,
    cardType = card_type,
    authCode = auth_code,
    message = message,
    cardHash = card_hash,
    sequenceNumber = sequence_number,
    vs = vs,
    pan = pan,
    tipAmount = tip_amount,
    dateTimeUtc = date_time_utc,
)

/**
 * Like its counterpart, this has no else branch, so a new entity type constant must be mapped
 * here.
 */
private fun BillPaymentCardInfoEntityType.toType(): BillPaymentCardInfo.Type {
    return when (this) {
        BillPaymentCardInfoEntityType.PURCHASE -> BillPaymentCardInfo.Type.PURCHASE
        BillPaymentCardInfoEntityType.REFUND -> BillPaymentCardInfo.Type.REFUND
    }
}
