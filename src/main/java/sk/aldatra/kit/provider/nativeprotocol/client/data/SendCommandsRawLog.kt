/*
 * Holds a hostname and port as a lazy logging callback that, when invoked, builds a verbose info
 * Event naming both values.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendCommandsRawLog(
    private val hostname: String,
    private val port: Int,
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
    }
}
