/*
 * Builds a verbose info event listing the commands comma-separated, e.g. "commands = [A, B]", only
 * when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtScanCloseCommandsLog(
    private val commands: Array<out String>,
) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
