package sk.aldatra.kit.provider.websocket.host.data

/**
 * Default ID of the host of the WebSocket server.
 */
internal const val DEFAULT_WEBSOCKET_HOST_ID = "HOST"
