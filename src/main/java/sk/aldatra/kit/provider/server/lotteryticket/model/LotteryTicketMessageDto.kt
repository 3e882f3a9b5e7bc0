/*
 * Carries a lottery ticket message as a title and body text.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable

@Serializable
data class LotteryTicketMessageDto(
    val title: String,
    val text: String,
)
