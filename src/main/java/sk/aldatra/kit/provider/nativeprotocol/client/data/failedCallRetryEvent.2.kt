/*
 * Builds the verbose log event written when a native protocol call fails and is retried after a
 * delay.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private fun failedCallRetryEvent(cause: Throwable, attempt: Long, delay: Long): Event =
    Event.Info.Verbose(
        "Failed to make native protocol call [${cause.message}], " +
                "attempt: $attempt, retrying in $delay ms..."
    )
