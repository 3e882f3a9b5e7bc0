/*
 * Lazily builds a verbose log event listing the sent commands joined by comma and space, formatted
 * anew on each invoke.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendCommandsCommandsLog(
    private val commands: Array<out String>
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(
            "SendCommands: commands = [${commands.joinToString()}]"
        )
}
