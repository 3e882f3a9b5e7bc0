/*
 * Builds a verbose info log event that lists the commands being sent, joined with commas, each
 * time it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFrInfoCommandCommandsLog(private val commands: Array<out String>) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        "SendCommands: commands = [${
            commands.joinToString()
        }]",
    )
}
