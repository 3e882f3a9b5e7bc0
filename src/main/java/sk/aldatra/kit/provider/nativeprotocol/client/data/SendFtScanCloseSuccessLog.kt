/*
 * Builds a verbose info event showing a successful resource's data in its string form, only when
 * invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendFtScanCloseSuccessLog(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke() =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
