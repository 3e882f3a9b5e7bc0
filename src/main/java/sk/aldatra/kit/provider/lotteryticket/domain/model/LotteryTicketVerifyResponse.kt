/*
 * Carries the result of verifying a lottery ticket: its type, code, status, operation and prize,
 * plus optional items and an optional message.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketVerifyResponse(
    val type: LotteryTicketType,
    val identificationCode: String,
    val status: LotteryTicketStatus,
    val operation: LotteryTicketOperation,
    val prize: Double,
    val items: List<LotteryTicketItemResponse>? = null,
    val messageType: LotteryTicketMessageType,
    val message: LotteryTicketMessage? = null,
)
