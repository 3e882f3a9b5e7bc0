/*
 * Sends every barcode scanning call to one of two scanners, chosen by the stored scanning device
 * setting: the local scanner for THIS and the native-protocol scanner for CONNECTED. Each member
 * reads the setting again through getInstance, so a change takes effect on the next call. As a
 * result, stopScan reaches whichever scanner the setting names at that moment, which may not be
 * the one that started the scan.
 */
package sk.aldatra.scanning

import com.zallador.a3pos.enums.ScanningDevice
import com.zallador.a3pos.utils.SPManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.scanning.common.barcode.domain.BarcodeScanner
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanResource
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.SupportedScanMode
import sk.aldatra.kit.provider.scanning.local.barcode.domain.LocalBarcodeScanner

@Singleton
class PreferredBarcodeScanner @Inject constructor(
    private val spManager: SPManager,
    private val localBarcodeScanner: LocalBarcodeScanner,
    private val nativeProtocolBarcodeScanner: NativeProtocolBarcodeScanner
) : BarcodeScanner {

    override fun continuousScan(scanParams: ScanParams.Continuous): Flow<ScanResource> =
        getInstance().continuousScan(scanParams)

    override fun oneTimeScan(scanParams: ScanParams.OneTime): Flow<ScanResource> =
        getInstance().oneTimeScan(scanParams)

    override fun stopScan() = getInstance().stopScan()

    /**
     * This is computed on every read, so the modes reported follow the scanner that is selected
     * right now.
     */
    override val supportedScanModes: Set<SupportedScanMode>
        get() = getInstance().supportedScanModes

    private fun getInstance(): BarcodeScanner {
        // Because this when is used as an expression, it must cover every ScanningDevice value, so
        // a new value will not compile until it gets a branch.
        return when (spManager.scanningDevice) {
            ScanningDevice.THIS -> {
                localBarcodeScanner
            }

            ScanningDevice.CONNECTED -> {
                nativeProtocolBarcodeScanner
            }
        }
    }

}
