/*
 * Holds a failed native protocol call's cause, attempt number and delay, and builds a verbose info
 * event from them only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

/**
 * Logging for retries.
 */
internal class NativeProtocolRetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long,
) : () -> Event {

    /**
     * If the cause has no message, the brackets show "null"; the text states the delay in
     * milliseconds.
     */
    override fun invoke(): Event = Event.Info.Verbose("Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms...")
}
