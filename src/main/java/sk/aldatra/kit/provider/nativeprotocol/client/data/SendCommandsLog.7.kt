/*
 * Builds a verbose info log event listing the sent commands, comma-separated, only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsLog(private val commands: Array<String>) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        "SendCommands: commands = [${commands.joinToString()}]",
    )
}
