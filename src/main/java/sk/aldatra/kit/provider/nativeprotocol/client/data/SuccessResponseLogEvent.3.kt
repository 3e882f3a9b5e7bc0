/*
 * Builds a deferred verbose info event from a success resource; the payload is rendered through
 * its toString inside the message.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLogEvent(private val successResponse: Resource.Success<*>) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}"
    )
}
