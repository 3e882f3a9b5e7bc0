/*
 * Adapts the native protocol client's scan command streams into ScanResource flows for one-time
 * and continuous scanning. Each public scan maps the requested camera to the protocol's scanner
 * type and sends the matching command. It then runs the response flow through
 * transformToScanResource, which turns loading into InProgress and any client failure into a
 * general failure. A successful response becomes whatever the per-mode status mapping returns.
 * Null results from that mapping are dropped, so unchanged-data polls in continuous mode never
 * reach collectors. stopScan does nothing here.
 */
package sk.aldatra.kit.provider.scanning.nativeprotocol.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanRead
import sk.aldatra.kit.provider.nativeprotocol.client.data.model.NativeProtocolResponse.FtScanResult
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.common.data.model.NativeProtocolCommand.FtScan
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.nativeprotocol.domain.NativeProtocolBarcodeScanner
import sk.aldatra.kit.tool.common.model.FailureType.NativeProtocol
import sk.aldatra.kit.tool.common.model.Resource

class NativeProtocolBarcodeScannerImpl(
    private val nativeProtocolClient: NativeProtocolClient
) : NativeProtocolBarcodeScanner {

    override val supportedScanModes: Set<SupportedScanMode> = setOf(
        SupportedScanMode.OneTime,
        SupportedScanMode.Continuous
    )

    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> {
        return nativeProtocolClient
            .sendFtScanCommand(
                scannerType = scanParams.scannerType.toNativeProtocolScannerType()
            ).transformToScanResource { response: FtScanRead ->
                when (response.status) {
                    // Only SCANNED yields a result; unknown and scan-error statuses both collapse
                    // into a general failure that carries no detail.
                    FtScanRead.Status.SCANNED -> ScanResource.Success(
                        result = response.scanResult
                    )

                    FtScanRead.Status.UNSUPPORTED_MODE -> ScanResource.Failure.NotSupported
                    FtScanRead.Status.UNSUPPORTED_CAMERA -> ScanResource.Failure.ScannerUnavailable
                    FtScanRead.Status.TIMEOUT -> ScanResource.Failure.Timeout
                    FtScanRead.Status.ENDED_BY_USER -> ScanResource.EndedByUser
                    FtScanRead.Status.SCAN_ERROR, FtScanRead.Status.UNKNOWN -> {
                        ScanResource.Failure.General()
                    }
                }
            }
    }

    /**
     * Unlike the one-time mapping, this status set has no unsupported-mode case. It adds
     * SCANNER_NOT_OPENED, which is treated as a general failure, and NEW_DATA_NOT_AVAILABLE.
     */
    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> {
        return nativeProtocolClient
            .sendFtScanContinuousCommands(
                scannerType = scanParams.scannerType.toNativeProtocolScannerType()
            ).transformToScanResource { response: FtScanResult ->
                when (response.status) {
                    FtScanResult.Status.SCANNED -> ScanResource.Success(
                        result = response.scanResult
                    )

                    FtScanResult.Status.UNSUPPORTED_CAMERA -> {
                        ScanResource.Failure.ScannerUnavailable
                    }

                    FtScanResult.Status.TIMEOUT -> ScanResource.Failure.Timeout
                    FtScanResult.Status.ENDED_BY_USER -> ScanResource.EndedByUser
                    FtScanResult.Status.SCAN_ERROR,
                    FtScanResult.Status.UNKNOWN,
                    FtScanResult.Status.SCANNER_NOT_OPENED -> ScanResource.Failure.General()

                    FtScanResult.Status.NEW_DATA_NOT_AVAILABLE -> null // filtered out, nothing has changed!
                }
            }
    }

    override fun stopScan() = Unit

    private fun ScannerType.toNativeProtocolScannerType(): FtScan.ScannerType {
        return when (this) {
            ScannerType.BACK_CAMERA -> FtScan.ScannerType.BACK_CAMERA
            ScannerType.FRONT_CAMERA -> FtScan.ScannerType.FRONT_CAMERA
        }
    }

    /**
     * Mapping is done per emission via mapNotNull, so a null from transform skips only that
     * emission rather than ending the flow. For example, a continuous stream of Loading,
     * Success(NEW_DATA_NOT_AVAILABLE), Success(SCANNED) yields InProgress, then Success.
     */
    private fun <T : NativeProtocolResponse> Flow<Resource<T, NativeProtocol>>.transformToScanResource(
        transform: (T) -> ScanResource?
    ): Flow<ScanResource> = mapNotNull { resource ->
        when (resource) {
            // Loading is matched by equality, while Failure and Success are matched by type; the
            // client's failure detail is not passed on to the ScanResource.
            Resource.Loading -> ScanResource.InProgress
            is Resource.Failure -> ScanResource.Failure.General()
            is Resource.Success -> transform(resource.data)
        }
    }
}
