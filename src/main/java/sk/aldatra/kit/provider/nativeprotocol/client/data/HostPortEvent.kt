/*
 * Lazily builds a verbose log event naming the hostname and port that a command send targets.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class HostPortEvent(
    private val hostname: String,
    private val port: Int,
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
    }
}
