/*
 * Implements the lottery ticket calls by posting each request DTO as the body to a relative server
 * path through ApiClient.blindPost. The resulting flow of Resource values is mapped one to one:
 * failures and loading pass through, and a success has its response body read as the matching DTO.
 * Both methods share this shape and differ only in path, request type and response type.
 */
package sk.aldatra.kit.provider.server.lotteryticket

import io.ktor.client.call.body
import io.ktor.client.request.setBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketRedeemRequestDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyDto
import sk.aldatra.kit.provider.server.lotteryticket.model.LotteryTicketVerifyRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private const val VERIFY_LOTTERY_TICKET_REQUESTS_URL = "lotterytickets/v1.0/verify"
private const val REDEEM_LOTTERY_TICKET_REQUEST_URL = "lotterytickets/v1.0/redeem"

internal class LotteryTicketDataSourceImpl(
    private val apiClient: ApiClient,
) : LotteryTicketDataSource {

    override fun verifyLotteryTicket(
        lotteryTicketVerifyRequestDto: LotteryTicketVerifyRequestDto
    ): Flow<Resource<LotteryTicketVerifyDto, FailureType.Network>> {
        return apiClient.blindPost(VERIFY_LOTTERY_TICKET_REQUESTS_URL) {
            setBody(lotteryTicketVerifyRequestDto)
        }.map { resource ->
            when (resource) {
                is Resource.Failure -> Resource.Failure(resource.type)
                // Failure is rebuilt rather than reused so that its data type parameter matches
                // the DTO type; Loading is a single object and passes through as is.
                Resource.Loading -> Resource.Loading
                is Resource.Success -> Resource.Success(
                    data = resource.data.body<LotteryTicketVerifyDto>()
                )
            }
        }
    }

    override fun redeemLotteryTicket(
        lotteryTicketRedeemRequestDto: LotteryTicketRedeemRequestDto
    ): Flow<Resource<LotteryTicketRedeemDto, FailureType.Network>> {
        // As in verify, a response body that cannot be read as LotteryTicketRedeemDto throws out
        // of the flow to the collector rather than turning into a Failure.
        return apiClient.blindPost(REDEEM_LOTTERY_TICKET_REQUEST_URL) {
            setBody(lotteryTicketRedeemRequestDto)
        }.map { resource ->
            when (resource) {
                is Resource.Failure -> Resource.Failure(resource.type)
                Resource.Loading -> Resource.Loading
                is Resource.Success -> Resource.Success(
                    data = resource.data.body<LotteryTicketRedeemDto>()
                )
            }
        }
    }
}
