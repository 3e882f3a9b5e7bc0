/*
 * Builds a verbose log event listing the given commands, comma-separated.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun commandsEvent(commands: Array<String>) = Event.Info.Verbose(
    "SendCommands: commands = [${commands.joinToString()}]",
)
