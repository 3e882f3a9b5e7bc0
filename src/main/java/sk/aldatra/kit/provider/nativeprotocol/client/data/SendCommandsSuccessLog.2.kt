/*
 * Builds a verbose event from a successful result, printing its data through string interpolation,
 * so the output is whatever that type's toString gives.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsSuccessLog(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
