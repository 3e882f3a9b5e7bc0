/*
 * Wraps one retry's failure message, attempt number and delay in milliseconds, and builds the
 * verbose log event only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class RetryAttemptLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long,
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms..."
    )
}
