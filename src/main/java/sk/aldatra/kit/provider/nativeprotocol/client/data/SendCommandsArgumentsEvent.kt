/*
 * Builds a verbose log event that lists the SendCommands commands, comma-separated, and formats it
 * only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsArgumentsEvent(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        message = "SendCommands: commands = [${commands.joinToString()}]"
    )
}
