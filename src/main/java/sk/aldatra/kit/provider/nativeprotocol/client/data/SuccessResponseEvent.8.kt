/*
 * Holds a successful Resource and, when invoked, produces a verbose log event that shows its data
 * through string interpolation.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {

    override fun invoke() = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}"
    )
}
