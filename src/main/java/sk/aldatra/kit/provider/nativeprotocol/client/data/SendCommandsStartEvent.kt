/*
 * Builds a verbose info log event listing every command, joined with ", ".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private fun sendCommandsStartEvent(commands: Array<out String>): Event {
    return Event.Info.Verbose(
        message = "SendCommands: commands = [${commands.joinToString()}]",
    )
}
