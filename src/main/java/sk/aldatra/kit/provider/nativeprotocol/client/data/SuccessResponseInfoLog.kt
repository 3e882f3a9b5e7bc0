/*
 * Builds a verbose info event showing the data of a successful response code, with the string
 * formatted only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseInfoLog(
    private val successResponse: Resource.Success<NativeProtocolResponse.Code>,
) : () -> Event {
    override fun invoke(): Event = Event.Info.Verbose("Success response: ${successResponse.data}")
}
