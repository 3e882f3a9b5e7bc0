/*
 * Builds an error-level verbose Event that carries the throwable and its message, only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class ErrorResponseLog(private val e: Throwable) : () -> Event {
    override fun invoke(): Event = Event.Error.Verbose(
        throwable = e,
        message = "Error response: ${e.message}"
    )
}
