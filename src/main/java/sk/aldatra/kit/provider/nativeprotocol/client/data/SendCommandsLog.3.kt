/*
 * Builds a verbose info event listing the commands, for example commands A and B give
 * "SendCommands: commands = [A, B]".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

@JvmInline
private value class SendCommandsLog(
    private val commands: Array<String>,
) {
    operator fun invoke(): Event = Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
