/*
 * Builds a verbose info log event whose text embeds the success data through its string form.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal fun successResponseEvent(successResponse: Resource.Success<*>) =
    Event.Info.Verbose("Success response: ${successResponse.data}")
