/*
 * Turns a successful Resource into a verbose log event showing its data through string
 * interpolation.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class FrStatSuccessLog(private val successResponse: Resource.Success<*>) : () -> Event {
    /**
     * Null data is printed as the text null.
     */
    override fun invoke(): Event = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}"
    )
}
