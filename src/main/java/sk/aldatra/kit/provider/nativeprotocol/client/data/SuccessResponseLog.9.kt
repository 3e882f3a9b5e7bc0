/*
 * Builds a verbose info log event showing a successful Resource's data, only when the logger
 * invokes it.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        "Success response: ${successResponse.data}",
    )
}
