/*
 * Builds a verbose log event that lists the commands given to a send, joined by commas.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsArgsEvent(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke(): Event {
        // An empty array logs as empty brackets.
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
