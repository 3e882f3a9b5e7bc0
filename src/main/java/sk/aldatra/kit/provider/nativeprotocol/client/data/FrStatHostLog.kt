/*
 * Supplies a verbose log event naming the target hostname and port, built lazily on each
 * invocation.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrStatHostLog(private val hostname: String, private val port: Int) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        message =
            "SendCommands: hostname = [$hostname], port = [$port]"
    )
}
