/*
 * Builds a verbose log event recording the hostname and port that commands go to.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun hostnamePortEvent(
    hostname: String,
    port: Int,
) = Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
