/*
 * Holds a lottery ticket's type, id, status, operation, prize, items and message as a
 * kotlinx-serializable value, with four of its fields encoded through their own serializers.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable

/**
 * Only items and message have defaults, so only they may be absent when decoding; every other
 * property must be present in the input.
 */
@Serializable
data class LotteryTicketVerifyDto (
    @Serializable(with = LotteryTicketTypeDtoSerializer::class)
    val lotteryTicketType: LotteryTicketTypeDto,
    val lotteryTicketId: String,
    @Serializable(with = LotteryTicketStatusDtoSerializer::class)
    val status: LotteryTicketStatusDto,
    @Serializable(with = LotteryTicketOperationDtoSerializer::class)
    val operation: LotteryTicketOperationDto,
    val prize: Double,
    val items: List<LotteryTicketItemDto>? = null,
    @Serializable(with = LotteryTicketMessageTypeDtoSerializer::class)
    val messageType: LotteryTicketMessageTypeDto,
    val message: LotteryTicketMessageDto? = null
)
