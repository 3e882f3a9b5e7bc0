/*
 * Lazily builds a verbose log event holding the success payload, so the message string is formed
 * only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class LogSuccessResponse(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
