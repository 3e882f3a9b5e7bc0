/*
 * Defers building a verbose log event naming the target hostname and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun hostnamePortLog(hostname: String, port: Int): () -> Event =
    { Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]") }
