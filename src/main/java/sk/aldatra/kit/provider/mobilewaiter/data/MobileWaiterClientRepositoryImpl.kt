/*
 * Turns each repository call into a typed request, sends it through the injected data source and
 * unwraps the reply into the DTO or flag the caller wants. One-shot calls build a request with a
 * fresh random id and go through sendSingleRequest. The open-tabs stream sends a subscription
 * request and maps every update it receives. Both paths share resolve: it logs failures and
 * returns null for them, and casts a success payload to the requested type, yielding null when the
 * type does not match.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.FullBillDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.OpenTabsDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterRequestTypeDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseResultDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseTypeDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSingleRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSubscriptionRequestDto
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientDataSource
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository
import sk.aldatra.kit.tool.common.randomUUID
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class MobileWaiterClientRepositoryImpl(
    private val mobileWaiterClientDataSource: MobileWaiterClientDataSource
) : MobileWaiterClientRepository {

    /**
     * Lazy, so the logger is only created the first time resolve logs something.
     */
    private val log by lazy { Logging("MobileWaiterClientRepositoryImpl") }

    override suspend fun getOpenTabs(): OpenTabsDto? {
        val requestType = MobileWaiterRequestTypeDto.SingleRequest.GetOpenTabs

        // A null at any step gives null: no response, a Failure result, or a payload that is not
        // OpenTabsDto.
        return sendSingleRequest(requestType)?.result?.resolve<OpenTabsDto>()
    }

    override suspend fun getFullBill(billId: String): FullBillDto? {
        val requestType = MobileWaiterRequestTypeDto.SingleRequest.GetFullBill(billId)

        return sendSingleRequest(requestType)?.result?.resolve<FullBillDto>()
    }

    override suspend fun parkFullBill(fullBillDto: FullBillDto): Boolean {
        val requestType = MobileWaiterRequestTypeDto.SingleRequest.ParkFullBill(fullBillDto)

        // Comparing with true turns every null case into false. A missing response, a failure or a
        // non-Boolean payload all report false, as does a real false.
        return sendSingleRequest(requestType)?.result?.resolve<Boolean>() == true
    }

    override suspend fun setFullBillAsPaid(fullBillDto: FullBillDto): Boolean {
        val requestType = MobileWaiterRequestTypeDto.SingleRequest.SetFullBillAsPaid(fullBillDto)

        return sendSingleRequest(requestType)?.result?.resolve<Boolean>() == true
    }

    override suspend fun deleteBill(billId: String): Boolean {
        val requestType = MobileWaiterRequestTypeDto.SingleRequest.DeleteBill(billId)

        return sendSingleRequest(requestType)?.result?.resolve<Boolean>() == true
    }

    override fun subscribeToOpenTabs(): Flow<OpenTabsDto> {
        // This is a cold flow, so nothing is sent until it is collected. Each new collector sends
        // its own subscription request with its own id.
        return flow {
            mobileWaiterClientDataSource.subscribe(
                createSubscriptionRequest(MobileWaiterRequestTypeDto.Subscription.OpenTabs)
            ).collect {
                // Unlike the single-request path, result is read without a null check here.
                val openTabs = it.result.resolve<OpenTabsDto>()

                // Failed or mismatched updates are skipped, not emitted, and they do not end the
                // stream.
                if (openTabs != null) emit(openTabs)
            }
        }
    }

    /**
     * randomUUID is called on every request, so two identical calls still carry different ids.
     */
    private fun createSingleRequest(requestType: MobileWaiterRequestTypeDto.SingleRequest): MobileWaiterSingleRequestDto {
        return MobileWaiterSingleRequestDto(
            randomUUID(),
            requestType
        )
    }

    private fun createSubscriptionRequest(requestType: MobileWaiterRequestTypeDto.Subscription): MobileWaiterSubscriptionRequestDto {
        return MobileWaiterSubscriptionRequestDto(
            randomUUID(),
            requestType
        )
    }

    private suspend fun sendSingleRequest(
        requestType: MobileWaiterRequestTypeDto.SingleRequest,
    ): MobileWaiterResponseDto? {
        return mobileWaiterClientDataSource.send(createSingleRequest(requestType))
    }

    // Yields the response payload if it is of type T, otherwise null
    private inline fun <reified T> MobileWaiterResponseResultDto.resolve(): T? {
        return when (this) {
            is MobileWaiterResponseResultDto.Failure -> {
                // Errors are only logged at verbose level and never thrown, so callers see nothing
                // but the null.
                log { Event.Info.Verbose("Received error: $errorMessage") }

                null
            }

            is MobileWaiterResponseResultDto.Success -> {
                // Copying responseType into a local val is what lets the when below smart-cast it.
                val data = responseType

                log { Event.Info.Verbose("Received success: $data") }

                // The payload is chosen by variant, then cast. For example, resolve<Boolean> on a
                // GetFullBill response gives fullBill as? Boolean, which is null. On a
                // ParkFullBill response it gives isSuccess.
                when (data) {
                    is MobileWaiterResponseTypeDto.GetOpenTabs -> data.openTabs
                    is MobileWaiterResponseTypeDto.GetFullBill -> data.fullBill
                    is MobileWaiterResponseTypeDto.ParkFullBill -> data.isSuccess
                    is MobileWaiterResponseTypeDto.SetFullBillAsPaid -> data.isSuccess
                    is MobileWaiterResponseTypeDto.SubscribeToOpenTabs -> data.openTabs
                    is MobileWaiterResponseTypeDto.DeleteBill -> data.isSuccess
                    // A Success with no responseType also resolves to null.
                    null -> null
                } as? T
            }
        }
    }
}
