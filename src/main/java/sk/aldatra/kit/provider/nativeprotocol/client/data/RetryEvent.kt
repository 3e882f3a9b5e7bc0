/*
 * Builds a lazy provider of a verbose info event reporting a failed native protocol call, its
 * attempt number and retry delay.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

internal fun retryEvent(
    cause: Throwable,
    attempt: Long,
    delay: Long,
): () -> Event = {
    ("Failed to make native protocol call [${cause.message}], " +
            "attempt: $attempt, retrying in $delay ms...")
        .let(Event.Info::Verbose)
}
