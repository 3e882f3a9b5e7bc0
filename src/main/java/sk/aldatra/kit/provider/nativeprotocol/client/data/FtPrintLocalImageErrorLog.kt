/*
 * Delays building an error-level verbose log event, holding the throwable and its message, until
 * it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FtPrintLocalImageErrorLog(
    private val e: Throwable,
) : () -> Event {
    override fun invoke() = Event.Error.Verbose(
        e,
        "Error response: ${e.message}",
    )
}
