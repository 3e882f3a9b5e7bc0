/*
 * Returns, when invoked, the logger that Logging builds for the WebsocketClientDataSourceImpl tag;
 * it takes event builders rather than ready events.
 */
package sk.aldatra.kit.provider.server.websocket.client.data

import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal object WebsocketLoggerProvider : () -> ((() -> Event) -> Unit) {
    override fun invoke(): (() -> Event) -> Unit =
        Logging("WebsocketClientDataSourceImpl")
}
