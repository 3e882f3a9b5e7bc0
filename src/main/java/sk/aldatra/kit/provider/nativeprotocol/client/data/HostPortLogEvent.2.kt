/*
 * Wraps a target hostname and port as a verbose log event, formatted only when invoke runs.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class HostPortLogEvent(
    private val hostname: String,
    private val port: Int
) : () -> Event {

    override fun invoke(): Event {
        // Uses the same SendCommands prefix as the commands event.
        return Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
    }

}
