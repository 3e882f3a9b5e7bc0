/*
 * Returns a lambda that creates a verbose info event naming the target hostname and port.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun sendFrVatHostLog(
    hostname: String,
    port: Int,
) = {
    Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
}
