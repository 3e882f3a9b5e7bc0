/*
 * Deferred builder of a verbose info event listing the commands comma-separated, built only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLog(
    private val commands: Array<String>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
