/*
 * Builds a fresh verbose log event naming the target hostname and port each time it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsHostLog(
    private val hostname: String,
    private val port: Int,
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
}
