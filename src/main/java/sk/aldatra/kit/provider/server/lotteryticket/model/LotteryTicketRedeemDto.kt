/*
 * Serializable result of redeeming a lottery ticket: its type, id, status, operation and prize.
 * Items default to null, so input without items still decodes.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable

@Serializable
data class LotteryTicketRedeemDto(
    val lotteryTicketType: LotteryTicketTypeDto,
    val lotteryTicketId: String,
    val status: LotteryTicketStatusDto,
    val operation: LotteryTicketOperationDto,
    val prize: Double,
    val items: List<LotteryTicketItemDto>? = null
)
