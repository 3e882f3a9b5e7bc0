/*
 * Statuses emitted by the server's flow, and Error carries an optional message and cause.
 */
package sk.aldatra.kit.tool.networking.websocket

sealed interface WebsocketServerState {
    data object Stopped : WebsocketServerState
    data class Running(val port: Int) : WebsocketServerState
    data class Error(val message: String?, val cause: Throwable? = null) : WebsocketServerState
}
