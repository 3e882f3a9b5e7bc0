/*
 * Wraps a throwable as a callable that builds a verbose error log event; a null message prints as
 * "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class ErrorResponseEvent(
    private val e: Throwable,
) : () -> Event {
    override fun invoke(): Event {
        return Event.Error.Verbose(
            e,
            "Error response: ${e.message}",
        )
    }
}
