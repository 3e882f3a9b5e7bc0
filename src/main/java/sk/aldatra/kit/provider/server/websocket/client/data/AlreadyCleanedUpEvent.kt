/*
 * Builds a verbose info event saying the session was already cleaned up, naming the class of the
 * current connection state.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class AlreadyCleanedUpEvent(
    private val impl: WebsocketClientDataSourceImpl,
) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        "Session was already cleaned up. Current state: ${impl.connectionState.value::class.simpleName}"
    )
}
