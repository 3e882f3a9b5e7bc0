/*
 * Each call returns a verbose info event whose message shows the success response's data in its
 * string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class FtScanSuccessLog(private val successResponse: Resource.Success<*>) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose(message = "Success response: ${successResponse.data}")
    }
}
