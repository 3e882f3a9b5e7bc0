/*
 * Declares the two lottery ticket server calls, verify and redeem, each returning a flow of
 * Resource values that carry either the response DTO or a network failure type.
 */
package sk.aldatra.kit.provider.server.lotteryticket

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemRequestDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface LotteryTicketDataSource {
    /**
     * Verify and redeem each take their own request DTO and return their own response DTO.
     */
    fun verifyLotteryTicket(
        lotteryTicketVerifyRequestDto: LotteryTicketVerifyRequestDto
    ): Flow<Resource<LotteryTicketVerifyDto, FailureType.Network>>

    fun redeemLotteryTicket(
        lotteryTicketRedeemRequestDto: LotteryTicketRedeemRequestDto
    ): Flow<Resource<LotteryTicketRedeemDto, FailureType.Network>>
}
