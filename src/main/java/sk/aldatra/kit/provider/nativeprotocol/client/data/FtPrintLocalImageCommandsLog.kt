/*
 * Wraps the sent command strings in a lazy log event; the joined message is built only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FtPrintLocalImageCommandsLog(
    private val commands: Array<out String>,
) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        "SendCommands: commands = [${commands.joinToString()}]"
    )
}
