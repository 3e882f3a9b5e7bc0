/*
 * Lazily builds a verbose log event showing a success resource's data through a string template,
 * so null data prints as "null".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose(
            "Success response: ${successResponse.data}"
        )
}
