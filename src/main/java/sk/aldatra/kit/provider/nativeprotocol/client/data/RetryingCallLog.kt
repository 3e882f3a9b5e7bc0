/*
 * Lazily builds a verbose info event for a failed native protocol call, giving the cause message,
 * attempt number and retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class RetryingCallLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long,
) : () -> Event {
    override operator fun invoke(): Event =
        Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
}
