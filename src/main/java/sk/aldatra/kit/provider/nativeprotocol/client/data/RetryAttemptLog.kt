/*
 * Defers building a verbose info event until invoked, carrying the failure cause's message, the
 * attempt number and the retry delay in milliseconds.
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
