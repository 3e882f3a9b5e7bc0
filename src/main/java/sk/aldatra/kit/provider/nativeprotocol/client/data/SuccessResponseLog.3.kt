/*
 * Lazily builds a verbose log event that shows a successful response's data, created only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    override fun invoke(): Event {
        // The data is rendered through a string template, so null data prints as null.
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
