/*
 * Filters FT scan results before they reach the downstream collector, sorting each value by its
 * getType result. Normal results pass through unchanged. A failure first clears the client's
 * continuous-scan flag and sends an FT scan close, and only then is passed on. Every other type is
 * dropped.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.helper.FtScanResultType
import sk.aldatra.kit.provider.nativeprotocol.client.data.helper.getType
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

private class FtScanResultCollector(
    private val downstream: FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>>,
    private val client: NativeProtocolClientImpl
) : FlowCollector<Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>> {

    override suspend fun emit(value: Resource<NativeProtocolResponse.FtScanResult, FailureType.NativeProtocol>) {
        when(value.getType()) {
            FtScanResultType.NORMAL -> {
                // Forward normal scan events
                downstream.emit(value)
            }

            FtScanResultType.FAILURE -> {
                // On failure, clean up and close FT scan mode.
                client.continuousScanInProgress = false
                // The flag is cleared and the close is sent before the failure is forwarded, so
                // downstream code reacting to the failure already sees the scan as ended.
                client.sendFtScanClose()

                // Forward the failure event
                downstream.emit(value)
            }

            else -> {
                // Other result types are not forwarded
            }
        }
    }
}
