/*
 * Connects the host app to the WebSocket server. It supplies the Ktor Application setup the server
 * runs, and it exposes connected client IDs, incoming messages and server state as flows. It also
 * sends a message to one client or to all clients, and disconnects a client by ID.
 */
package sk.aldatra.kit.provider.websocket.host.data

import io.ktor.server.application.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sk.aldatra.kit.provider.server.common.data.model.WebsocketMessageDto
import sk.aldatra.kit.provider.websocket.common.domain.model.WebsocketMessageDestination
import sk.aldatra.kit.tool.networking.websocket.WebsocketServerState

interface WebsocketHostDataSource {

    val websocketHostConfiguration: (Application) -> Unit

    val connectedClients: StateFlow<List<String>>

    val messageFlow: Flow<WebsocketMessageDto?>

    fun sendMessage(
        websocketMessageDestination: WebsocketMessageDestination,
        message: WebsocketMessageDto
    )

    fun disconnect(clientId: String, reason: String = "Server initiated disconnect.")

    val serverState: StateFlow<WebsocketServerState>
}
