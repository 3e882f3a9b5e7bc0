/*
 * Builds a verbose log event listing the commands being sent, joined with ", ", so ["A", "B"] logs
 * as "commands = [A, B]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class CommandsLogEvent(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
