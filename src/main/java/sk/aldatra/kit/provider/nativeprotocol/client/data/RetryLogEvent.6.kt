/*
 * Builds a verbose log event for a failed native protocol call, naming the cause's message, the
 * attempt number and the retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class RetryLogEvent(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in ${delay} ms..."
        )
    }
}
