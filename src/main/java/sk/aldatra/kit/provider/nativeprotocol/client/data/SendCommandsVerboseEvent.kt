/*
 * Lazily builds a verbose log event listing the sent commands, joined by commas; an empty array
 * logs an empty bracket pair.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsVerboseEvent(
    private val commands: Array<out String>
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
