/*
 * Turns a successful resource result into a verbose log event, built only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseEventProvider(
    private val successResponse: Resource.Success<*>,
) : () -> Event {

    override fun invoke(): Event {
        // Interpolation uses the data's toString, printing "null" for null data.
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
