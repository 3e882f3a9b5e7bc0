/*
 * States the contract for the raw websocket transport, which exposes connection state and incoming
 * message DTOs as flows.
 */
package sk.aldatra.kit.provider.server.websocket.client.domain

import kotlin.Result
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto

interface WebsocketClientDataSource {
    val connectionState: Flow<WebsocketClientConnectionState>
    val messageFlow: Flow<WebsocketMessageDto>

    /**
     * This call does not suspend and returns nothing, so callers learn its outcome from
     * connectionState.
     */
    fun connect(url: String, port: Int, clientId: String)
    /**
     * A failed send is reported as a failed Result.
     */
    suspend fun sendMessage(message: WebsocketMessageDto): Result<Unit>
    fun disconnect()
}
