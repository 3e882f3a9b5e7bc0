/*
 * Builds a verbose info log event whose message embeds the success resource's data in string form;
 * the string is built only when the event is invoked.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

class FtErrUidSuccessLog(private val successResponse: Resource.Success<*>) : () -> Event {

    override fun invoke(): Event {
        return Event.Info.Verbose(
            message = "Success response: ${successResponse.data}",
        )
    }
}
