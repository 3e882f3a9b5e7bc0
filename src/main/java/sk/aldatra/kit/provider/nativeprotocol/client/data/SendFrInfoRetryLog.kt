/*
 * Deferred builder of a verbose info event reporting a failed call's message, attempt number and
 * the delay before retrying.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class SendFrInfoRetryLog(
    private val e: Throwable,
    private val attempt: Long,
    private val delayMillis: Long
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            "Failed to make native protocol call [${e.message}], attempt: $attempt, retrying in $delayMillis ms..."
        )
    }
}
