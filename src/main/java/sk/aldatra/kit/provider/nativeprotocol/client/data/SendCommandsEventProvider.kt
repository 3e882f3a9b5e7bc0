/*
 * Builds, when invoked, a verbose log event listing the sent commands.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsEventProvider(
    private val commands: Array<out String>,
) : () -> Event {

    /**
     * Uses joinToString's default comma-space separator.
     */
    override fun invoke(): Event =
        Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
