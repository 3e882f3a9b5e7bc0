/*
 * Produces a verbose log event for a successful resource, putting off building the message string
 * until invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Log a successful response.
 */
class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    /**
     * The data is rendered through its toString; null data prints as "null".
     */
    override fun invoke(): Event = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}"
    )
}
