package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientConnectionState
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketConnectionState

/**
 * Maps this [WebsocketClientConnectionState] to the corresponding [WebsocketConnectionState].
 * Any state not handled explicitly maps to [WebsocketConnectionState.Idle].
 */
fun WebsocketClientConnectionState.toWebsocketConnectionState(): WebsocketConnectionState =
    when (this) {
        is WebsocketClientConnectionState.Connected ->
            WebsocketConnectionState.Connected(clientId)
        is WebsocketClientConnectionState.Connecting ->
            WebsocketConnectionState.Connecting
        is WebsocketClientConnectionState.Disconnected ->
            WebsocketConnectionState.ConnectionClosed("Disconnected by source")
        is WebsocketClientConnectionState.Error ->
            WebsocketConnectionState.ConnectionFailed(reason = message ?: "Unknown connection error")
        else ->
            WebsocketConnectionState.Idle
    }
