/*
 * Builds, only when invoked, a verbose event listing the commands comma-separated; for example,
 * ["A","B"] logs "commands = [A, B]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsVerboseLog(
    private val commands: Array<out String>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
