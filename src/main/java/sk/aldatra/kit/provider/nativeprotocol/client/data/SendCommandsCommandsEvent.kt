/*
 * Lazily builds a verbose log event listing the commands comma-separated, only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsCommandsEvent(private val commands: Array<out String>) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
