/*
 * Builds a verbose info event listing the sent commands, comma-separated, each time it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendCommandsInfo(private val commands: Array<String>) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            "SendCommands: commands = [${commands.joinToString()}]",
        )
    }
}
