/*
 * Produces a verbose log event for a failed call about to be retried, giving the cause message,
 * attempt number and delay.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class RetryLogEvent(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long
) : () -> Event {
    override operator fun invoke(): Event {
        return Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
    }
}
