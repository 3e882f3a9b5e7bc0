/*
 * Builds, only when invoked, a verbose info event that lists the sent commands, joined by comma
 * and space.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsVerboseEvent(
    private val commands: Array<String>,
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
