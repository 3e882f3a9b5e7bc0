/*
 * Builds a verbose info event listing the sent commands, joined with commas, only when the logger
 * invokes it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsInfo(
    private val commands: Array<out String>
) : () -> Event.Info {
    override fun invoke(): Event.Info {
        return Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
