/*
 * Defers building a verbose log event that names the host and port a command batch targets.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsHostLog(
    private val hostname: String,
    private val port: Int,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("SendCommands: hostname = [$hostname], port = [$port]")
}
