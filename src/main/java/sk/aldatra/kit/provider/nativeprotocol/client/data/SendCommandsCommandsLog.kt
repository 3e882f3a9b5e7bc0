/*
 * Wraps an outgoing command array as a deferred verbose log event.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsCommandsLog(
    private val commands: Array<String>,
) : () -> Event {
    /**
     * joinToString separates the commands with ", ", giving for example [A, B].
     */
    override fun invoke(): Event =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
