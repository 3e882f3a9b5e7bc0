/*
 * Lottery ticket statuses, each bound to an integer number and serialized through
 * LotteryTicketStatusDtoSerializer.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = LotteryTicketStatusDtoSerializer::class)
enum class LotteryTicketStatusDto(
    override val number: Int
): IntEnum {

    /**
     * UNKNOWN is the serializer's default choice.
     */
    UNKNOWN(0),
    VALID(1),
    VALID_ABOVE_LIMIT(2),
    INVALID(3),
    PAID_OUT(4),
}
