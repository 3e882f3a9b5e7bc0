/*
 * Builds a verbose log event showing the data of a successful response through its string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

private fun successResponseEvent(
    successResponse: Resource.Success<*, *>
): Event = Event.Info.Verbose("Success response: ${successResponse.data}")
