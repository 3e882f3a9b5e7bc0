/*
 * Builds a verbose info event that shows the data of a successful response, formatted through its
 * toString, each time it is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private class SuccessResponseInfo(
    private val successResponse: Resource.Success<*>,
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            "Success response: ${successResponse.data}",
        )
    }
}
