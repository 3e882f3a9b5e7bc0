/*
 * Builds a verbose log event recording the hostname and port that commands are sent to.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private fun connectionInfoEvent(
    hostname: String,
    port: Int
): Event = Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
