package sk.aldatra.kit.provider.server.websocket.client.data

/**
 * Request path of the websocket endpoint, private to this file.
 */
private const val WEB_SOCKET_URL_PATH = "/ws"
