/*
 * Targets a message at every client or at one client by ID.
 */
package sk.aldatra.kit.provider.websocket.common.domain.model

sealed interface WebsocketMessageDestination {
    object All : WebsocketMessageDestination
    data class Client(val clientId: String) : WebsocketMessageDestination
}
