/*
 * Builds a verbose info event with the success response's data, formatted by its toString, only
 * when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendFtEkasaStateSuccessInfo(
    private val successResponse: Resource.Success<NativeProtocolResponse.FtEkasaState>,
) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}",
    )
}
