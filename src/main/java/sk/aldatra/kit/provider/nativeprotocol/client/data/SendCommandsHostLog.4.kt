/*
 * Builds, on each invocation, a verbose info log event naming the host and port that commands are
 * sent to.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsHostLog(
    private val hostname: String,
    private val port: Int,
) : () -> Event {

    override fun invoke(): Event = Event.Info.Verbose(
        "SendCommands: " +
                "hostname = [$hostname], " +
                "port = [$port]"
    )
}
