/*
 * Builds an error event naming the state class found when a newly opened session arrives after the
 * state has left Connecting.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class StateChangedEvent(
    private val impl: WebsocketClientDataSourceImpl,
) : () -> Event {

    override fun invoke() = Event.Error.All(
        "State changed during connection establishment (now: " +
                "${impl.connectionState.value::class.simpleName}). Closing this new session."
    )
}
