/*
 * Builds a verbose info event for a successful VAT info response, with the response data placed
 * after "Success response:".
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class FrVatInfoSuccessLogMessage(
    private val successResponse: Resource.Success<NativeProtocolResponse.FrVatInfo>,
) : () -> Event {
    /**
     * The data's toString decides the logged text, so whatever fields it prints end up in the log
     * unchanged.
     */
    override fun invoke(): Event =
        Event.Info.Verbose(
            message = "Success response: ${successResponse.data}",
        )
}
