/*
 * Produces a verbose info Event whose message shows the data of a successful Resource, built only
 * when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(private val successResponse: Resource.Success<*>) :
    () -> Event {
    override fun invoke(): Event = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}"
    )
}
