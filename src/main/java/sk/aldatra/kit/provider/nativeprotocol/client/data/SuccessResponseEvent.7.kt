/*
 * Builds a verbose log event with the string form of a successful resource's data.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal fun successResponseEvent(successResponse: Resource.Success<*>) =
    Event.Info.Verbose("Success response: ${successResponse.data}")
