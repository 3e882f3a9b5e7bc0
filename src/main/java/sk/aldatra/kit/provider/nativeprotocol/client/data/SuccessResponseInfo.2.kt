/*
 * Wraps a successful Resource as a lazily built verbose info event whose message renders its data
 * through toString only when invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseInfo(
    private val successResponse: Resource.Success<*>
) : () -> Event.Info {
    override fun invoke(): Event.Info {
        return Event.Info.Verbose(
            message = "Success response: ${successResponse.data}"
        )
    }
}
