/*
 * Wraps a successful resource result as a verbose log event, rendering its data only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLogEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    override fun invoke(): Event {
        // The text comes from the data's own toString.
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }

}
