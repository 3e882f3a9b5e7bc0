/*
 * Holds the bundle key for the scan timeout and maps ScannerType to the vendor camera id.
 * FRONT_CAMERA gives 0 and every other type gives 1.
 */
@file:JvmName("LandiDeviceScannerKt")

package sk.aldatra.kit.provider.scanning.local.barcode.data.device

import sk.aldatra.kit.provider.scanning.common.barcode.domain.model.ScannerType

internal const val BUNDLE_PARAM_TIMEOUT = "timeout"

internal fun ScannerType.toCameraId(): Int {
    return if (this == ScannerType.FRONT_CAMERA) {
        // 0 IS FRONT CAMERA
        0
    } else {
        // 1 IS BACK CAMERA
        1
    }
}
