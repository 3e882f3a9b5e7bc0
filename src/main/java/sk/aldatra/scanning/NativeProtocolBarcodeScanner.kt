/*
 * Adapts a native-protocol device command to the barcode scanner contract, supporting only
 * one-time scans. A one-time scan emits InProgress, sends the scan-read command for the chosen
 * camera, and maps the returned status code to a single result. Continuous scanning emits
 * NotSupported once, and stopping does nothing. The private transaction wrapper emits its own
 * failure when the command throws, so the mapped result is emitted only when the block completes.
 */
package sk.aldatra.scanning

import com.zallador.a3pos.communication.exceptions.CommandNotPermittedException
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator
import com.zallador.a3pos.communication.nativeprotocol.model.ScanningResultCode

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

import sk.aldatra.kit.provider.scanning.common.barcode.domain.BarcodeScanner
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode

@Singleton
class NativeProtocolBarcodeScanner @Inject constructor(
    private val nativeCommunicator: NativeCommunicator,
) : BarcodeScanner {

    override val supportedScanModes: Set<SupportedScanMode> = setOf(
        SupportedScanMode.OneTime,
    )

    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> = flow {
        emit(ScanResource.Failure.NotSupported)
    }

    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> = flow {
        emit(ScanResource.InProgress)
        // Stays null when the wrapper catches an exception, because that path has already emitted
        // a failure; either way exactly one final resource follows InProgress.
        var result: ScanResource? = null
        nativeCommunicatorTransaction(this) { communicator ->
            val rs = communicator.scanRead(
                scannerType = scanParams.scannerType.toNativeProtocolScannerType()
            )
            val scanResource = when (rs.statusCode) {
                ScanningResultCode.OK -> {
                    ScanResource.Success(rs.scannedText)
                }
                ScanningResultCode.UNSUPPORTED_MODE -> {
                    ScanResource.Failure.NotSupported
                }
                ScanningResultCode.UNSUPPORTED_CAMERA -> {
                    ScanResource.Failure.ScannerUnavailable
                }
                ScanningResultCode.TIMEOUT -> {
                    ScanResource.Failure.Timeout
                }
                ScanningResultCode.ENDED_BY_USER -> {
                    ScanResource.EndedByUser
                }
                // These three codes all become a general failure with no cause attached.
                ScanningResultCode.SCANNING_FAILED,
                ScanningResultCode.SCANNER_IS_NOT_OPEN,
                ScanningResultCode.NOTHING_SCANNED -> {
                    ScanResource.Failure.General()
                }
            }
            result = scanResource
        }
        result?.let { emit(it) }
    }

    override fun stopScan() {
        // Not supported.
    }

    private suspend fun nativeCommunicatorTransaction(
        collector: FlowCollector<ScanResource>,
        block: suspend (NativeCommunicator) -> Unit
    ) {
        // The narrower catch must stay first, since the first matching clause wins; a refused
        // command becomes NotSupported rather than a general failure.
        try {
            block(nativeCommunicator)
        } catch (exception: CommandNotPermittedException) {
            collector.emit(ScanResource.Failure.NotSupported)
        } catch (exception: Exception) {
            collector.emit(ScanResource.Failure.General(exception))
        }
    }

    /**
     * The protocol value is appended to the command text, so FRONT_CAMERA sends FTSCANREAD1.
     */
    private fun ScannerType.toNativeProtocolScannerType(): NativeProtocolScannerType = when (this) {
        ScannerType.BACK_CAMERA -> NativeProtocolScannerType.BACK_CAMERA
        ScannerType.FRONT_CAMERA -> NativeProtocolScannerType.FRONT_CAMERA
    }
}
