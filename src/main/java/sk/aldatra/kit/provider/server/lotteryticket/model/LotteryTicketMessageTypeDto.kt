/*
 * Lists the kinds of lottery ticket message, each tied to its own integer.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

/**
 * Written and read by that number through the custom serializer.
 */
@Serializable(LotteryTicketMessageTypeDtoSerializer::class)
enum class LotteryTicketMessageTypeDto(override val number: Int): IntEnum {
    /**
     *  predvolba / nezadane
     */
    NONE(0),

    INFORMATION(1),

    DIALOG(2);
}
