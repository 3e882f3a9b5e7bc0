/*
 * Builds a deferred verbose info event that lists the sent commands joined with a comma and a
 * space; an empty array prints as empty brackets.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLogEvent(private val commands: Array<out String>) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        message = "SendCommands: commands = [${commands.joinToString()}]"
    )
}
