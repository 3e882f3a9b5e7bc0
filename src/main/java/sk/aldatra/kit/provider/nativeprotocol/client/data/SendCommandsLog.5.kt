/*
 * Wraps a TCP/IP host and port as a function that builds a verbose info log event naming them.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLog(
    private val hostname: String,
    private val port: Int
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
    }
}
