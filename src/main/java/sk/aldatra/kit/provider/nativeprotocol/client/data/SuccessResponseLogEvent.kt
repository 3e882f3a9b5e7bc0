/*
 * Wraps a successful resource and, when invoked, formats its data into a verbose info log event.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLogEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
