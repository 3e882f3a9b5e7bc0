/*
 * Builds, only when invoked, a verbose info log event listing the commands being sent; an empty
 * array logs as "[]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrVatInfoCommandsLogMessage(
    private val commands: Array<String>,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]",
        )
}
