/*
 * Defers a verbose log event showing a success resource's data; null data prints as null.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

internal fun successResponseLog(successResponse: Resource.Success<*>): () -> Event =
    { Event.Info.Verbose("Success response: ${successResponse.data}") }
