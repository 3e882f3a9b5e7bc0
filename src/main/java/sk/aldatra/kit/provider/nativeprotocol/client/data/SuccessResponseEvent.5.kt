package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

/**
 * Creates an informational [Event] containing details about a successful response.
 *
 * @param successResponse The [Resource.Success] instance containing the successful data.
 * @return An [Event.Info.Verbose] event describing the success response.
 */
internal fun successResponseEvent(successResponse: Resource.Success<*>) =
    Event.Info.Verbose("Success response: ${successResponse.data}")
