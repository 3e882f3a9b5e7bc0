/*
 * Builds a verbose event listing the sent commands, only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class SendCommandsVerboseLog(private val commands: Array<out String>) : () -> Event {
    /**
     * Commands a and b yield "[a, b]".
     */
    override fun invoke(): Event =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
