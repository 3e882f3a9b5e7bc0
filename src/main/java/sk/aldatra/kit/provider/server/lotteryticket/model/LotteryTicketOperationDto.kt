/*
 * Lottery ticket operations, each tied to a fixed integer number that the attached serializer uses
 * as its encoded form.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import kotlinx.serialization.Serializable
import sk.aldatra.kit.tool.common.IntEnum

@Serializable(with = LotteryTicketOperationDtoSerializer::class)
enum class LotteryTicketOperationDto(override val number: Int) : IntEnum {
    PAYOUT(number = 0),
    SALE(number = 1),
    CANCEL(number = 2)
}
