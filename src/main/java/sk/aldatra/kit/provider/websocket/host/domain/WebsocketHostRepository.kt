/*
 * Contract for hosting a websocket server: start and stop it, observe its state, clients and
 * incoming messages, and send to one client or all.
 */
package sk.aldatra.kit.provider.websocket.host.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessage

interface WebsocketHostRepository {
    val serverRunningState: Flow<ServerRunningState>
    val receivedMessage: Flow<WebsocketMessage>
    val connectedClients: Flow<List<String>>
    /**
     * Only startup is a suspend function.
     */
    suspend fun startServerService(port: Int)
    fun stopServerService()
    fun disconnectClient(clientId: String)
    fun sendMessageToAll(message: String)
    fun sendMessageToClient(destinationClientId: String, message: String)
}
