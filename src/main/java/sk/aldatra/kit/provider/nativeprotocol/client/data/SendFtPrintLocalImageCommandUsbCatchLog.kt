/*
 * Builds a verbose error event holding the thrown exception and an "Error response:" text. A
 * missing message appears as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtPrintLocalImageCommandUsbCatchLog(
    private val e: Throwable
) : () -> Event {

    override fun invoke(): Event {
        return Event.Error.Verbose(
            e,
            "Error response: ${e.message}"
        )
    }
}
