/*
 * Returns a lambda that creates a verbose info event listing the commands, comma-separated.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun sendFrVatCommandsLog(
    commands: Array<out String>,
) = {
    Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
}
