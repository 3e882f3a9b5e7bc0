/*
 * Builds a verbose log event listing the sent commands, comma-separated; an empty array logs [].
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private fun commandsLogEvent(
    commands: Array<String>
): Event = Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
