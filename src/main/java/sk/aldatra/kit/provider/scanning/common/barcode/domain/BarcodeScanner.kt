package sk.aldatra.kit.provider.scanning.common.barcode.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode

/**
 * Interface for barcode scanning functionality.
 *
 * It supports one-time and continuous scanning; progress, results and failures
 * are emitted as [ScanResource] values.
 */
interface BarcodeScanner {

    /**
     * Tells callers before scanning which of oneTimeScan and continuousScan this scanner offers.
     * Both scan calls default to a 1 minute timeout and the back camera. Continuous scanning also
     * defaults to a 1 second code interval.
     */
    val supportedScanModes: Set<SupportedScanMode>

    /**
     * Performs a single scan with the given parameters.
     */
    fun oneTimeScan(scanParams: ScanParams.OneTime = ScanParams.OneTime()): Flow<ScanResource>

    /**
     * Scans continuously with the given parameters.
     */
    fun continuousScan(
        scanParams: ScanParams.Continuous = ScanParams.Continuous(),
    ): Flow<ScanResource>

    /**
     * Stops the currently active scan operation.
     *
     * This method can be called to programmatically end an ongoing barcode scan.
     * It's particularly useful when you need to stop the scan from outside the scan flow
     * or when you want to ensure the scanner is no longer active.
     */
    fun stopScan()
}
