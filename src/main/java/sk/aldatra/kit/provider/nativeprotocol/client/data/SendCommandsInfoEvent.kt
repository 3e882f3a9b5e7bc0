package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

/**
 * Creates an informational [Event] containing details about the commands
 * that are being sent to the native protocol client.
 *
 * @param commands The array of command strings to be sent.
 * @return An [Event.Info.Verbose] event with a message listing the commands.
 */
internal fun sendCommandsInfoEvent(commands: Array<String>) =
    Event.Info.Verbose("SendCommands: commands = [${commands.joinToString()}]")
