/*
 * Builds, when invoked, a verbose info event about a failed native protocol call, giving the
 * failure message, the attempt number and the retry delay.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal class FrInfoRetryLog(private val failure: Throwable, private val attempt: Long, private val delay: Long) :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("Failed to make native protocol call [${failure.message}], " +
            "attempt: $attempt, retrying in $delay ms...")
}
