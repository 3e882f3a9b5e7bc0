/*
 * Builds a deferred verbose info log event listing the sent commands, comma-joined, only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrDrawerCommandsInfoEvent(
    private val commands: Array<out String>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            "SendCommands: commands = [${commands.joinToString()}]"
        )
    }
}
