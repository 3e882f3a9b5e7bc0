/*
 * Builds a verbose info event listing the commands, joined with commas, only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtEkasaStateCommandsInfo(
    private val commands: Array<out String>,
) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        message = "SendCommands: commands = [${commands.joinToString()}]",
    )
}
