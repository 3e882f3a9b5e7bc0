package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/** Builds the verbose log event for a successful response. */
class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    /**
     * The message is built only when invoked, formatting data with its toString() at that moment.
     */
    override fun invoke(): Event =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
