/*
 * Pairs a title with its text for a lottery ticket message.
 */
package sk.aldatra.kit.provider.lotteryticket.domain.model

data class LotteryTicketMessage(
    val title: String,
    val text: String,
)
