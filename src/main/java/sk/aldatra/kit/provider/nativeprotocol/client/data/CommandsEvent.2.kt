/*
 * Builds a verbose log event naming the sent commands, comma-joined; an empty array gives "[]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class CommandsEvent(private val commands: Array<out String>) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
