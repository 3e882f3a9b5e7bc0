/*
 * Turns the commands sent in one call into a verbose info Event, built only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class CommandsVerboseLog(private val commands: Array<out String>) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        message = buildString {
            append("SendCommands: ")
            // Commands "A" and "B" give "commands = [A, B]".
            append("commands = [${commands.joinToString()}]")
        }
    )
}
