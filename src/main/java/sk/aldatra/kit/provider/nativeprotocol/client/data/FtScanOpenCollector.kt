/*
 * Turns one FtScanOpen response into a stream of FtScanResult responses. If the scan did not
 * start, the open response is converted and forwarded once. Otherwise the shared
 * continuousScanInProgress flag on the client implementation is set, and the FtScanResult command
 * is sent once a second, with each reply handed to ScanResultCollector, until that flag is
 * cleared.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import sk.aldatra.kit.provider.nativeprotocol.client.data.helper.scanStarted
import sk.aldatra.kit.provider.nativeprotocol.client.data.helper.toFtScanResult
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import kotlin.time.Duration.Companion.milliseconds

/**
 * Poll interval in milliseconds, so 1000 gives one result request per second.
 */
private const val FT_SCAN_DELAY = 1_000L

private class FtScanOpenCollector<T>(
    private val collector: FlowCollector<Resource<NativeProtocolResponse.FtScanResult, out FailureType.NativeProtocol>>,
    private val impl: NativeProtocolClientImpl,
) : FlowCollector<Resource<NativeProtocolResponse.FtScanOpen, out FailureType.NativeProtocol>> {

    override suspend fun emit(value: Resource<NativeProtocolResponse.FtScanOpen, out FailureType.NativeProtocol>) {
        if (!value.scanStarted) {
            // Scan did not start, forward the open response as a scan result
            collector.emit(value.toFtScanResult())
            return
        }
        // Set before the loop starts; emit keeps suspending until some code clears this flag.
        impl.continuousScanInProgress = true
        // Poll the scan result every second until the scan is stopped
        while (impl.continuousScanInProgress) {
            delay(FT_SCAN_DELAY.milliseconds)
            // Rechecked after the delay so that a stop during the wait sends no further command.
            if (!impl.continuousScanInProgress) break
            // Each poll is collected fully before the next delay starts, so requests never
            // overlap.
            impl.sendCommands(NativeProtocolCommand.FtScanResult.command).collect(
                ScanResultCollector(collector, impl)
            )
        }
    }

}
