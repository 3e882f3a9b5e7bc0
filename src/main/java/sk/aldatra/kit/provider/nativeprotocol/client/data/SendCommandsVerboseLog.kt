/*
 * Lazily builds a verbose log event that names the commands being sent.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsVerboseLog(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke(): Event {
        // Commands are joined with comma separators.
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
