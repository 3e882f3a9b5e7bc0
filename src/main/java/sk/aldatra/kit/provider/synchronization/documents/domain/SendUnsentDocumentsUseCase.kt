package sk.aldatra.kit.provider.synchronization.documents.domain

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.codelists.paymenttypes.data.model.PaymentType
import sk.aldatra.kit.provider.server.documents.model.RealizationDto

private const val UUID_FIK_MAX_LENGTH = 40

/**
 * The portal has no separate offline card type, so offline card payments are reported as CARD.
 */
internal fun PaymentType.Type.getPaymentTypeForPortal(): PaymentType.Type =
    if (this == PaymentType.Type.CARD_OFFLINE) PaymentType.Type.CARD else this

/**
 * CARD with card info maps to FISKAL_PRO_TERMINAL. CARD_OFFLINE and CARD without card info map to
 * EXTERNAL_TERMINAL. Every other type maps to NONE.
 */
internal fun BillPayment.toRealizationDto(
    cardInfo: BillPaymentCardInfo?,
): RealizationDto =
    if (paymentTypeInfo.type.isExternalTerminalPayment(cardInfo).not()) when (paymentTypeInfo.type) {
        PaymentType.Type.CARD -> RealizationDto.FISKAL_PRO_TERMINAL
        else -> RealizationDto.NONE
    } else {
        RealizationDto.EXTERNAL_TERMINAL
    }

/**
 * && binds tighter than ||, so CARD_OFFLINE is external whatever cardInfo holds, and CARD is
 * external only when cardInfo is null.
 */
private fun PaymentType.Type.isExternalTerminalPayment(
    cardInfo: BillPaymentCardInfo?,
): Boolean = this == PaymentType.Type.CARD_OFFLINE || this == PaymentType.Type.CARD && cardInfo == null
