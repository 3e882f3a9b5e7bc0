/*
 * Lazily builds a verbose log event for a failed native protocol call, reporting the cause's
 * message, the attempt number and the retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class FailedCallLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
    }
}
