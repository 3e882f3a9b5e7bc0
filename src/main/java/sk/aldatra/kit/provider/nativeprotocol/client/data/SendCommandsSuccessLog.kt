/*
 * A function object that builds a verbose log event for a success response; the message text,
 * using the data's string form, is built only when invoke is called.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendCommandsSuccessLog(private val successResponse: Resource.Success<*>) :
    () -> Event.Info.Verbose {
    override fun invoke(): Event.Info.Verbose {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
