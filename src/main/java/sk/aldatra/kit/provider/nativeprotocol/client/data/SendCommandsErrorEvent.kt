/*
 * Builds a verbose error log event from a failed send; a null message prints as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.logging.Event

private fun sendCommandsErrorEvent(error: Throwable): Event {
    return Event.Error.Verbose(
        throwable = error,
        message = "Error response: ${error.message}",
    )
}
