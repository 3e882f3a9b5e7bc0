/*
 * Wraps a success resource in a lazily built verbose info event whose text embeds the data's
 * string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class FtPrintLocalImageSuccessLog(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke() = Event.Info.Verbose(
        "Success response: ${successResponse.data}"
    )
}
