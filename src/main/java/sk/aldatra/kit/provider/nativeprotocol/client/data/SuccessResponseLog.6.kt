/*
 * Log event builder that, when invoked, writes a success Resource's data into a verbose message
 * using its string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SuccessResponseLog(
    private val successResponse: Resource.Success<*>
) : () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
