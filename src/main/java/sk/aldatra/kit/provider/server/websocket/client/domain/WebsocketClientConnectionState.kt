/*
 * Models the client connection lifecycle as a sealed set of states, so a when over it can be
 * exhaustive.
 */
package sk.aldatra.kit.provider.server.websocket.client.domain

sealed interface WebsocketClientConnectionState {

    data class Connected(val clientId: String) : WebsocketClientConnectionState

    data object Connecting : WebsocketClientConnectionState {
        override fun toString(): String = "Connecting"
    }

    data object Disconnected : WebsocketClientConnectionState {
        override fun toString(): String = "Disconnected"
    }

    /**
     * Error takes an optional message and an optional cause, and the cause defaults to null when
     * only a message is known.
     */
    data class Error(
        val message: String?,
        val cause: Throwable? = null
    ) : WebsocketClientConnectionState
}
