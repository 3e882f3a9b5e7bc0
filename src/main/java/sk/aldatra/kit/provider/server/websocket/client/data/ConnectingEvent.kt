/*
 * Builds an info event recording the url, port and client id of a connection attempt.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event

class ConnectingEvent(
    private val url: String,
    private val port: Int,
    private val clientId: String,
) : () -> Event {

    override fun invoke() = Event.Info.All("Connecting to $url:$port session with clientId: $clientId.")
}
