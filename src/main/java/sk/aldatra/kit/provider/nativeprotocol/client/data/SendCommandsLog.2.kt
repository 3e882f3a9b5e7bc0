/*
 * Builds a verbose info event listing the sent commands, comma-separated, only when the logger
 * calls it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLog(private vararg val commands: String) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
