/*
 * Names one ticket for verify or redeem by its type and code.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketRequest(
    val type: LotteryTicketType,
    val identificationCode: String,
)
