/*
 * Lazily builds a verbose log event showing the response data through its string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
