/*
 * Groups one card payment's result as an immutable value: acceptance flag, card and terminal
 * details, authorization data, timestamp, optional tip and message texts.
 */
package sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol

import kotlinx.datetime.LocalDateTime
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo

/**
 * tipAmount is the only nullable field, so every other value must be supplied when an instance is
 * built.
 */
data class CardInfo(
    val type: BillPaymentCardInfo.Type,
    val uid: String,
    val isAccepted: Boolean,
    val cardMaskPan: String,
    val aid: String,
    val cardType: String,
    val terminalId: String,
    val authCode: String,
    val seqNumber: String,
    val variableSymbol: String,
    val dateTime: LocalDateTime,
    val pin: Boolean,
    val signatureCheck: Boolean,
    val tipAmount: Double?,
    val messageOrReasonNotAccepted: String,
    val message2: String,
)
