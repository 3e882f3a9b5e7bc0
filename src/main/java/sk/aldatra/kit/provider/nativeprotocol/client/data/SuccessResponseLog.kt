/*
 * Builds a verbose info event showing the success resource's data through its string form, only
 * when the logger calls it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(private val successResponse: Resource.Success<*>) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
