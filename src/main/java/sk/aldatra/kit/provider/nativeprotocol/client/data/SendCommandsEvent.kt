/*
 * Builds a verbose info log event listing the commands comma-separated, formatted only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsEvent(private val commands: Array<String>) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
    }
}
