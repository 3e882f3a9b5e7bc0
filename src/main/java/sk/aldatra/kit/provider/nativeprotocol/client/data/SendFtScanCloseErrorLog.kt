/*
 * Wraps a failure as a verbose error event carrying the throwable, with its message, possibly
 * "null", in the text.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFtScanCloseErrorLog(
    private val errorResponse: Throwable,
) : () -> Event {
    override fun invoke() =
        Event.Error.Verbose(
            throwable = errorResponse,
            message = "Error response: ${errorResponse.message}",
        )
}
