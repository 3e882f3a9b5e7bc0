/*
 * Binds LotteryTicketTypeDto to CommonEnumIntSerializer with every entry as a choice; the default
 * choice is NIKE_SK, since this enum has no unknown entry.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object LotteryTicketTypeDtoSerializer : CommonEnumIntSerializer<LotteryTicketTypeDto>(
    name = "LotteryTicketTypeDto",
    choices = LotteryTicketTypeDto.entries,
    defaultChoice = LotteryTicketTypeDto.NIKE_SK
)
