/*
 * Builds a verbose info log event listing the commands being sent, joined by the default
 * comma-and-space separator.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class FtErrUidCommandsLog(private val commands: Array<out String>) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "SendCommands: commands = [${commands.joinToString()}]",
        )
    }
}
