/*
 * Builds, when invoked, a verbose info log event naming the hostname and port used to send
 * commands.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLogEvent(
    private val hostname: String,
    private val port: Int,
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            "SendCommands: hostname = [$hostname], port = [$port]",
        )
    }
}
