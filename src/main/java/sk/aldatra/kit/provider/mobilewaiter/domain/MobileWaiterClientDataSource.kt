package sk.aldatra.kit.provider.mobilewaiter.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSingleRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSubscriptionRequestDto

/**
 * Internal to this module. The DI module passes it to MobileWaiterClientRepositoryImpl as that
 * repository's only collaborator.
 */
internal interface MobileWaiterClientDataSource {

    /**
     * Will send [request] via WebSocket and wait for a response message.
     *
     * @return [MobileWaiterResponseDto]
     */
    suspend fun send(request: MobileWaiterSingleRequestDto): MobileWaiterResponseDto?

    /**
     * Will subscribe for receiving notifications that are related to [request].
     */
    suspend fun subscribe(
        request: MobileWaiterSubscriptionRequestDto
    ): Flow<MobileWaiterResponseDto>
}
