/*
 * Produces a verbose log event naming the TCP/IP target host and port, and defers formatting the
 * message until the event is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class HostPortLogEvent(private val hostname: String, private val port: Int) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "SendCommands: hostname = [$hostname], port = [$port]"
        )
    }
}
