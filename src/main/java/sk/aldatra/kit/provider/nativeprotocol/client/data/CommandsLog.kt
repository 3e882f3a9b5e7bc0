/*
 * Builds a deferred verbose log event listing the commands being sent, comma-separated.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun commandsLog(commands: Array<out String>): () -> Event =
    { Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]") }
