/*
 * Holds the connection state that WebsocketClientRepository.state emits, and keeps a never-started
 * Idle apart from a closed or failed connection.
 */
package sk.aldatra.kit.provider.server.websocket.client.domain

sealed interface WebsocketConnectionState {
    /**
     * Idle and Connecting are plain objects rather than data objects, so their toString shows a
     * hash instead of the name.
     */
    object Idle : WebsocketConnectionState
    object Connecting : WebsocketConnectionState
    data class Connected(
        val clientId: String,
    ) : WebsocketConnectionState

    data class ConnectionClosed(
        val reason: String,
    ) : WebsocketConnectionState

    data class ConnectionFailed(
        val reason: String,
    ) : WebsocketConnectionState
}
