/*
 * Adapts a websocket client data source to the domain repository by mapping its connection-state
 * and message flows into domain models. `connect` first looks up the serial number and passes it
 * to the data source. `sendMessage` addresses outgoing text with the client id taken from a
 * Connected state.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import kotlin.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.websocket.common.data.toWebsocketMessage
import sk.aldatra.kit.provider.websocket.common.data.toWebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessage
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientDataSource
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketConnectionState
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class WebsocketClientRepositoryImpl(
    private val websocketClientDataSource: WebsocketClientDataSource,
    private val serialNumberRepository: SerialNumberRepository,
) : WebsocketClientRepository {

    private val log by lazy { Logging("WebsocketClientRepositoryImpl") }

    override val state: Flow<WebsocketConnectionState> =
        websocketClientDataSource.connectionState.map { it.toWebsocketConnectionState() }

    override val receivedMessage: Flow<WebsocketMessage> =
        websocketClientDataSource.messageFlow.map { it.toWebsocketMessage() }

    override suspend fun connect(url: String, port: Int) {
        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull()
        // Without a serial number the data source is never called, so no connection is requested.
        if (serialNumber == null) {
            log { Event.Info.Critical("Serial number is null, cannot connect.") }
            return
        }
        log { Event.Info.Verbose("Requesting connection for SN: $serialNumber") }
        websocketClientDataSource.connect(url, port, serialNumber)
    }

    override fun disconnect() {
        websocketClientDataSource.disconnect()
    }

    override suspend fun sendMessage(
        message: String
    ): Result<Unit> {

        // `firstOrNull` with a predicate suspends until the mapped state flow emits a Connected
        // value. It does not just read the current state. It returns null only if the flow
        // completes without one.
        val currentState = state.firstOrNull { it is WebsocketConnectionState.Connected }
        // The safe cast always succeeds when `currentState` is non-null, because the predicate
        // admits only Connected values.
        val clientId = (currentState as? WebsocketConnectionState.Connected)?.clientId

        return if (clientId != null) {
            val webSocketMessage = WebsocketMessage(clientId, message)
            // The data source's Result is returned unchanged, so send errors reach the caller.
            websocketClientDataSource.sendMessage(
                webSocketMessage.toWebsocketMessageDto()
            )
        } else {
            // The failure is returned rather than thrown, so callers must inspect the Result.
            Result.failure(
                exception = IllegalStateException("Not connected. Cannot send message.")
            )
        }
    }
}
