/*
 * Contract for a device barcode scanner. Callers read supportedScanModes to pick a mode, collect
 * the ScanResource flow from continuousScan or oneTimeScan, and call stopScan to end a running
 * scan.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode

interface DeviceScanner {
    val supportedScanModes: Set<SupportedScanMode>

    fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource>

    fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource>

    /**
     * Implementations may get this call from outside the flow that runs the scan.
     */
    fun stopScan()

    /**
     * True only for DorvoVanDeviceLaserScanner or a subclass of it; every other implementation
     * reports false.
     */
    fun isLaserScanner(): Boolean {
        return this is DorvoVanDeviceLaserScanner
    }
}
