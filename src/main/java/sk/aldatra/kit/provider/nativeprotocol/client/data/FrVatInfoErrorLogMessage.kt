/*
 * Builds a verbose error event that keeps the throwable attached; a null message renders as "Error
 * response: null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrVatInfoErrorLogMessage(
    private val cause: Throwable,
) : () -> Event {
    override fun invoke(): Event =
        Event.Error.Verbose(
            throwable = cause,
            message = "Error response: ${cause.message}",
        )
}
