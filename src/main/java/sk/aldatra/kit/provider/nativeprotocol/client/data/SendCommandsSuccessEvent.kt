/*
 * Builds a verbose info log event showing the success resource's data as its string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private fun sendCommandsSuccessEvent(successResponse: Resource.Success<*>): Event {
    return Event.Info.Verbose(
        message = "Success response: ${successResponse.data}",
    )
}
