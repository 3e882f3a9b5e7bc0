/*
 * Binds LotteryTicketStatusDto to CommonEnumIntSerializer under its own name, passing every entry
 * as a choice and UNKNOWN as the default choice.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object LotteryTicketStatusDtoSerializer : CommonEnumIntSerializer<LotteryTicketStatusDto>(
    name = "LotteryTicketStatusDto",
    choices = LotteryTicketStatusDto.entries,
    defaultChoice = LotteryTicketStatusDto.UNKNOWN
)
