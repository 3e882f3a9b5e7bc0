/*
 * Lazily builds a verbose log event holding the send-commands hostname and port, formatted anew
 * each time it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private class SendCommandsHostLog(
    private val hostname: String,
    private val port: Int
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(
            "SendCommands: hostname = [$hostname], port = [$port]"
        )
}
