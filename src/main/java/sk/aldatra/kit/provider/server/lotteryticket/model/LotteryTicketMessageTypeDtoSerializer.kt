/*
 * Serializes LotteryTicketMessageTypeDto by number over all its enum values, with NONE given as
 * the default choice.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object LotteryTicketMessageTypeDtoSerializer : CommonEnumIntSerializer<LotteryTicketMessageTypeDto>(
    name = "LotteryTicketMessageTypeDto",
    choices = LotteryTicketMessageTypeDto.values().toList(),
    defaultChoice = LotteryTicketMessageTypeDto.NONE
)
