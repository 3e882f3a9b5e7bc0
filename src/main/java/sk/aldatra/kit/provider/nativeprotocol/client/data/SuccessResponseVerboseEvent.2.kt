/*
 * Builds, when invoked, a verbose info event carrying a successful resource's data; string
 * templating renders null data as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseVerboseEvent(
    private val successResponse: Resource.Success<*>,
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
