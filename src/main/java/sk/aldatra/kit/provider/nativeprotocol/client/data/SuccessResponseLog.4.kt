/*
 * Deferred builder of a verbose info event showing the success payload through its string form,
 * built only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "Success response: ${successResponse.data}"
        )
    }
}
