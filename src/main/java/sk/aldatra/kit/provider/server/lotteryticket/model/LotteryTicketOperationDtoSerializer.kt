/*
 * Plugs the operation enum into the shared integer enum serializer, passing every constant as a
 * choice and naming PAYOUT as the default choice.
 */
package sk.aldatra.kit.provider.server.lotteryticket.model

import sk.aldatra.kit.tool.common.CommonEnumIntSerializer

internal object LotteryTicketOperationDtoSerializer :
    CommonEnumIntSerializer<LotteryTicketOperationDto>(
        name = "LotteryTicketOperationDto",
        choices = LotteryTicketOperationDto.values().toList(),
        defaultChoice = LotteryTicketOperationDto.PAYOUT
    )
