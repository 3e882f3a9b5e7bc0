/*
 * Wraps a command array as a verbose log event whose message is built only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class CommandsLogEvent(
    private val commands: Array<String>
) : () -> Event {

    override fun invoke(): Event {
        // joinToString separates the commands with a comma and a space.
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }

}
