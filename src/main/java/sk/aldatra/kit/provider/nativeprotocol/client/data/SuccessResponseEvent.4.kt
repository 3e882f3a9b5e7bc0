/*
 * Turns a successful string resource into a verbose log event, building the message only when the
 * event is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private class SuccessResponseEvent(private val successResponse: Resource.Success<String>) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
