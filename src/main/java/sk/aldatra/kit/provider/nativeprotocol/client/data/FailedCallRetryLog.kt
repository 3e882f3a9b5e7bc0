/*
 * Builds a verbose informational log event for a failed native protocol call, giving the error
 * message, attempt number and retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class FailedCallRetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long,
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            "Failed to make native protocol call [${cause.message}], " +
                "attempt: $attempt, retrying in $delay ms..."
        )
    }
}
