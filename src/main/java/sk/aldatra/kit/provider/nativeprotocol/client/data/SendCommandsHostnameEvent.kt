/*
 * Builds a verbose log event that records the SendCommands target host and port, and formats the
 * message only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsHostnameEvent(
    private val hostname: String,
    private val port: Int
) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        message = "SendCommands: hostname = [$hostname], port = [$port]"
    )
}
