/*
 * Builds a verbose info event naming the class of the current connection state, for a finally
 * block that leaves the session untouched.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class FinallyStateEvent(
    private val impl: WebsocketClientDataSourceImpl,
) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        "Finally block executing, state is ${impl.connectionState.value::class.simpleName}. " +
                "No specific cleanup action taken for session."
    )
}
