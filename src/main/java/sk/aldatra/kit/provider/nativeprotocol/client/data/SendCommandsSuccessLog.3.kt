/*
 * Builds a verbose info event for a successful response, embedding the response data through
 * string interpolation, so null data prints as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

@JvmInline
private value class SendCommandsSuccessLog(
    private val successResponse: Resource.Success<*>,
) {
    operator fun invoke(): Event = Event.Info.Verbose("Success response: ${successResponse.data}")
}
