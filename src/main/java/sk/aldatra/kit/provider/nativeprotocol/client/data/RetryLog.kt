/*
 * Produces a verbose info Event that describes a failed native protocol call, its attempt number
 * and the wait before retrying.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class RetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delayMillis: Long
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        message = "Failed to make native protocol call [${cause.message}], " +
                "attempt: $attempt, " +
                "retrying in $delayMillis ms..."
    )
}
