/*
 * Builds a verbose log event that records the hostname and port a send targets, each value in
 * brackets.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsHostPortEvent(
    private val hostname: String,
    private val port: Int
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
    }
}
