/*
 * Builds a verbose info log event on invocation, listing the sent commands joined with ", ".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLogEvent(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
