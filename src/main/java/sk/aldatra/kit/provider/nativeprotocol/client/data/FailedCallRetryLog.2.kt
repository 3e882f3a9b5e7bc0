/*
 * Builds a verbose info logging event on demand, describing a failed native protocol call with its
 * cause message, attempt number and retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

class FailedCallRetryLog(
    private val cause: Throwable,
    private val attempt: Long,
    private val delay: Long
) : () -> Event {

    override operator fun invoke(): Event {
        return "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms..."
            .let {
                Event.Info.Verbose(it)
            }
    }
}
