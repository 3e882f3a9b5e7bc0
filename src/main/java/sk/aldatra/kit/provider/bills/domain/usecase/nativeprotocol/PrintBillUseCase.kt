package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.LocalDateTime
import sk.aldatra.kit.tool.common.parseToLocalDateTime

/**
 * Maps a purchase record to PURCHASE. A dateTime that is missing or fails to parse falls back to
 * LocalDateTime() instead of failing the mapping.
 */
private fun NativeProtocolResponse.FtCardInfo.Purchase.toCardInfo() =
    CardInfo(
        type = BillPaymentCardInfo.Type.PURCHASE,
        uid = uid,
        isAccepted = isAccepted,
        cardMaskPan = cardMaskPan,
        aid = aid,
        cardType = cardType,
        terminalId = terminalId,
        authCode = authCode,
        seqNumber = seqNumber,
        variableSymbol = variableSymbol,
        dateTime = dateTime.parseToLocalDateTime() ?: LocalDateTime(),
        pin = pin,
        signatureCheck = signatureCheck,
        tipAmount = tipAmount,
        messageOrReasonNotAccepted = messageOrReasonNotAccepted,
        message2 = message2,
    )

/**
 * Refunds map to REFUND, and tipAmount is always 0.0 whatever the return record holds. The
 * dateTime fallback matches the purchase mapping.
 */
private fun NativeProtocolResponse.FtCardInfo.Return.toCardInfo() =
    CardInfo(
        type = BillPaymentCardInfo.Type.REFUND,
        uid = uid,
        isAccepted = isAccepted,
        cardMaskPan = cardMaskPan,
        aid = aid,
        cardType = cardType,
        terminalId = terminalId,
        authCode = authCode,
        seqNumber = seqNumber,
        variableSymbol = variableSymbol,
        dateTime = dateTime.parseToLocalDateTime() ?: LocalDateTime(),
        pin = pin,
        signatureCheck = signatureCheck,
        tipAmount = 0.0,
        messageOrReasonNotAccepted = messageOrReasonNotAccepted,
        message2 = message2,
    )
