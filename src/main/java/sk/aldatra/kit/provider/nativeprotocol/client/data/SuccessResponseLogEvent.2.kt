/*
 * Builds a verbose log event showing a success response's data, produced only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

class SuccessResponseLogEvent(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke(): Event {
        // The data is rendered through its string form, so its content depends on that type's
        // toString.
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
