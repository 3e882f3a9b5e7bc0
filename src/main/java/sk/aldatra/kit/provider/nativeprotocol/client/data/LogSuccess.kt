/*
 * Wraps a successful scan-result resource and, only when invoked, formats its data, which may be
 * null, into a verbose log event.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event

class LogSuccess(private val successResponse: Resource.Success<NativeProtocolResponse.FtScanResult?>) :
    () -> Event {
    override fun invoke(): Event {
        return Event.Info.Verbose("Success response: ${successResponse.data}")
    }
}
