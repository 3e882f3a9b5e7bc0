/*
 * Builds a verbose info event naming the target host and port. The brackets make an empty hostname
 * show as [], and port 9100 appears as port = [9100].
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtScanCloseLog(
    private val hostname: String,
    private val port: Int
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            "SendCommands: hostname = [$hostname], port = [$port]"
        )
    }
}
