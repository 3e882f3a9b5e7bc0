/*
 * Builds a verbose info event that lists the commands joined by ", "; an empty array gives "[]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtCardInfoCommandLogCommands(
    private val commands: Array<String>,
) : () -> Event {

    override operator fun invoke() = Event.Info.Verbose(
        message = "SendCommands: commands = [${commands.joinToString()}]",
    )
}
