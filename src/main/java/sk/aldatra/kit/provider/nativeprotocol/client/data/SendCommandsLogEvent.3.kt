/*
 * Builds a verbose log event naming the commands being sent, produced only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class SendCommandsLogEvent(
    private val commands: Array<out String>,
) : () -> Event {
    override fun invoke(): Event {
        // With default joinToString, commands "a" and "b" log as "SendCommands: commands = [a,
        // b]".
        return Event.Info.Verbose("SendCommands: commands = [" + commands.joinToString() + "]")
    }
}
