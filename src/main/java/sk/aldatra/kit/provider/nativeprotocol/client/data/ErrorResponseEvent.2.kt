/*
 * Wraps a throwable as a deferred error log event; invoking it builds a verbose error event that
 * carries the throwable and its message.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class ErrorResponseEvent(private val e: Throwable) : () -> Event {

    override fun invoke() = Event.Error.Verbose(
        error = e,
        message = "Error response: ${e.message}"
    )
}
