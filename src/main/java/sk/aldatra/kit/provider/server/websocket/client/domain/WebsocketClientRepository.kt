/*
 * Gives the domain layer a client contract that uses WebsocketMessage and plain strings instead of
 * transport DTOs.
 */
package sk.aldatra.kit.provider.server.websocket.client.domain

import kotlin.Result
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessage

interface WebsocketClientRepository {
    val receivedMessage: Flow<WebsocketMessage>
    val state: Flow<WebsocketConnectionState>
    /**
     * Unlike the data source's connect, this one suspends and takes no client ID.
     */
    suspend fun connect(url: String, port: Int)
    suspend fun sendMessage(message: String): Result<Unit>
    fun disconnect()
}
