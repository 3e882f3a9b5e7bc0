/*
 * Holds the result of a redeem call. Items defaults to null, so a missing list is different from
 * an empty one.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketRedeemResponse(
    val type: LotteryTicketType,
    val identificationCode: String,
    val status: LotteryTicketStatus,
    val operation: LotteryTicketOperation,
    val prize: Double,
    val items: List<LotteryTicketItemResponse>? = null,
)
