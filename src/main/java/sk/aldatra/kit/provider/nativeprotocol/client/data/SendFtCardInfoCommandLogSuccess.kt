/*
 * Builds a verbose info event embedding the success data's string form, which is formatted only
 * when this supplier is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendFtCardInfoCommandLogSuccess(
    private val successResponse: Resource.Success<NativeProtocolResponse.FtCardInfo>,
) : () -> Event {

    override operator fun invoke() = Event.Info.Verbose(
        message = "Success response: ${successResponse.data}",
    )
}
