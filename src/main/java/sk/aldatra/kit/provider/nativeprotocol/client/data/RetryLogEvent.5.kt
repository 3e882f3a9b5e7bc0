/*
 * Builds a verbose info event describing a failed native protocol call, its attempt number and the
 * retry delay in milliseconds.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

@Suppress("FunctionName")
internal fun RetryLogEvent(
    cause: Throwable,
    attempt: Long,
    delay: Long,
): Event = Event.Info.Verbose(
    "Failed to make native protocol call [${cause.message}], attempt: $attempt, retrying in $delay ms..."
)
