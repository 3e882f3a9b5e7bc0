/*
 * Sends mobile-waiter requests over a websocket and matches replies to them by request ID.
 * Incoming messages are decoded into one shared flow that both send and subscribe filter by the
 * request's id. send waits for a single reply within the timeout. subscribe streams every matching
 * reply. In both, the listener is attached before the request is written, so a fast reply is not
 * missed.
 */
package sk.aldatra.kit.provider.mobilewaiter.data

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterResponseDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSingleRequestDto
import sk.aldatra.kit.provider.mobilewaiter.data.model.dto.message.MobileWaiterSubscriptionRequestDto
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientDataSource
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import kotlin.time.Duration.Companion.seconds

private val TIMEOUT: Duration = 2.toDuration(DurationUnit.SECONDS)

// How long send() waits for the matching response.

internal class MobileWaiterClientDataSourceImpl(
    private val websocketClientRepository: WebsocketClientRepository,
    private val mobileWaiterDtoSerializer: MobileWaiterDtoSerializer,
    ioCoroutineDispatcher: CoroutineDispatcher,
) : MobileWaiterClientDataSource {

    private val log by lazy { Logging("MobileWaiterClientDataSourceImpl") }

    // Messages the serializer cannot decode are dropped. Because shareIn keeps no replay here, a
    // collector sees only messages that arrive after it subscribes. Upstream stays active for five
    // seconds after the last collector leaves.
    private val mobileWaiteResponseFlow: Flow<MobileWaiterResponseDto> =
        websocketClientRepository.receivedMessage.mapNotNull {
            mobileWaiterDtoSerializer.deserializeResponse(it.data)
        }.shareIn(
            CoroutineScope(ioCoroutineDispatcher),
            SharingStarted.WhileSubscribed(5000)
        )

    override suspend fun send(
        request: MobileWaiterSingleRequestDto,
    ): MobileWaiterResponseDto? {

        val serializedRequest = mobileWaiterDtoSerializer.serializeRequest(request)
            ?: return null

        // If no matching reply arrives within two seconds, the block is cancelled and dto is null.
        // A send failure rethrown by getOrThrow is not a timeout, so it propagates out of send.
        val dto = withTimeoutOrNull(TIMEOUT) {
            // UNDISPATCHED runs the collector up to its first suspension right away. This
            // subscribes it to the shared flow before the message is sent.
            val response = async(start = CoroutineStart.UNDISPATCHED) {
                mobileWaiteResponseFlow.filter { it.requestId == request.id }.firstOrNull()
            }
            websocketClientRepository.sendMessage(serializedRequest).getOrThrow()
            response.await()
        }

        // This message hard-codes "2 seconds", so it stays accurate only while TIMEOUT keeps that
        // value.
        if (dto == null) {
            log {
                Event.Info.Critical("Timeout or no matching response received for request ID ${request.id} after 2 seconds")
            }
            return null
        }

        log { Event.Info.Verbose("Response message: $dto") }

        return dto
    }

    override suspend fun subscribe(
        request: MobileWaiterSubscriptionRequestDto,
    ): Flow<MobileWaiterResponseDto> {

        // A request that cannot be serialized gives a flow that completes at once without emitting
        // anything.
        val serializedRequest = mobileWaiterDtoSerializer.serializeRequest(request)
            ?: return emptyFlow()

        return channelFlow {
            // This is started undispatched for the same reason as in send: the filter must be
            // listening before the request goes out.
            val job = launch(start = CoroutineStart.UNDISPATCHED) {
                mobileWaiteResponseFlow.mapNotNull { mobileWaiteResponseDto ->
                    if (mobileWaiteResponseDto.requestId == request.id) {
                        mobileWaiteResponseDto
                    } else {
                        null
                    }
                }.collect { send(it) }
            }
            // On failure the collector is cancelled, so the channelFlow completes without emitting
            // anything. On success it keeps emitting matching replies until the downstream
            // collector cancels.
            websocketClientRepository.sendMessage(serializedRequest).fold(
                onSuccess = { },
                onFailure = { job.cancel() }
            )
        }
    }
}
