/*
 * Builds a verbose info event listing the commands, joined as "A, B", only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class CommandsInfoLog(
    private val commands: Array<String>,
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
