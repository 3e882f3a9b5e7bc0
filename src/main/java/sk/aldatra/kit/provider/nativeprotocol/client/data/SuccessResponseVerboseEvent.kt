/*
 * Supplies a verbose log event showing a successful resource's data, building the message string
 * only when the function is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseVerboseEvent(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("Success response: ${successResponse.data}")
}
