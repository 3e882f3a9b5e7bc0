/*
 * Produces a deferred verbose info log event showing the data of a successful response, formatted
 * through string interpolation.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class FrDrawerSuccessEvent(
    private val successResponse: Resource.Success<*>,
) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
