package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

// Lazily builds the verbose log event for a successful response
class SuccessResponseEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event {
        // Data is rendered via its toString; a null payload prints as "null".
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
