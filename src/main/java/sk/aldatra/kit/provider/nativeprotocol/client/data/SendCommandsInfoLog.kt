/*
 * Supplies a verbose info event naming the host and port that a send targets, built only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsInfoLog(
    private val hostname: String,
    private val port: Int,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(
            message = "SendCommands: hostname = [$hostname], port = [$port]"
        )
}
