/*
 * Lazily builds a verbose log event that lists the sent commands, joined with the default comma
 * separator.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class CommandsEvent(
    private val commands: Array<String>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
