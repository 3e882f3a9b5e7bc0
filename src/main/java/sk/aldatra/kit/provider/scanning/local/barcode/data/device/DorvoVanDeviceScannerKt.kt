/*
 * Builds the vendor ScannerCfgEntity from scan parameters. Bulk mode follows the caller's flag,
 * and the front CCD is used only for FRONT_CAMERA.
 */
@file:JvmName("DorvoVanDeviceScannerKt")

package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import com.dorvovan.oaf.apiv3.device.scanner.ScannerCfgEntity
import kotlin.time.DurationUnit
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScanParams
import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType

internal fun ScanParams.toScannerCfgEntity(continuousMode: Boolean): ScannerCfgEntity {
    return ScannerCfgEntity().apply {
        this.bulkMode = continuousMode
        this.isUsedFrontCcd = scannerType == ScannerType.FRONT_CAMERA
        // Only continuous parameters set an interval, in milliseconds (500 ms gives 500). For
        // OneTime parameters the entity keeps its own default.
        if (this@toScannerCfgEntity is ScanParams.Continuous) {
            this.interval = this@toScannerCfgEntity.scanCodeInterval
                .toInt(DurationUnit.MILLISECONDS)
        }
    }
}
