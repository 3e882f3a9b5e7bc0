/*
 * Builds, on each invocation, a verbose info log event that embeds a successful response's data
 * through string templating.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal class SendFrInfoCommandSuccessLog(
    private val successResponse: Resource.Success<*>,
) : () -> Event {
    override fun invoke(): Event =
        Event.Info.Verbose("Success response: ${successResponse.data}")
}
