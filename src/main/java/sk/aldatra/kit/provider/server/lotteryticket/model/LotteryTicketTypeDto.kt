/*
 * Lottery ticket types with integer numbers, serialized through LotteryTicketTypeDtoSerializer.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = LotteryTicketTypeDtoSerializer::class)
enum class LotteryTicketTypeDto(
    override val number: Int
): IntEnum {

    /**
     * NIKE_SK is also the serializer's default choice.
     */
    NIKE_SK(1),
    SAZKA_CZ(2),
}
