/*
 * Builds a verbose info log event holding the string form of the success response's data,
 * formatted only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseEvent(private val successResponse: Resource.Success<*>) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
