/*
 * Turns a command array into a callable that builds a verbose log event listing every command.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFrPrinterTypesCommandsLog(
    private val commands: Array<String>
) : (() -> Event) {

    override fun invoke(): Event {
        // Commands are joined with the default ", " separator, so an empty array logs "[]".
        return Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
