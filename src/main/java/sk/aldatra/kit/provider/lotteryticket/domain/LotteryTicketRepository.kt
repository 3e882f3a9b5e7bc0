/*
 * Declares the lottery ticket operations. Verify and redeem take a ticket request and answer
 * through a Flow of Resource, which holds either the response or a FailureType. Validate returns a
 * ValidationStatus for a mask, prefix and EAN code directly, without a Flow.
 */
package sk.aldatra.kit.provider.lotteryticket.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRedeemResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketRequest
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketValidationModel
import sk.aldatra.kit.provider.lotteryticket.domain.model.LotteryTicketVerifyResponse
import sk.aldatra.kit.provider.lotteryticket.domain.model.ValidationStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface LotteryTicketRepository {
    fun verify(lotteryTicket: LotteryTicketRequest): Flow<Resource<LotteryTicketVerifyResponse, FailureType>>

    fun redeem(lotteryTicket: LotteryTicketRequest): Flow<Resource<LotteryTicketRedeemResponse, FailureType>>

    fun validate(lotteryTicketValidationModel: LotteryTicketValidationModel): ValidationStatus
}
