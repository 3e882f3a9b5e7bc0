/*
 * Settings for a barcode scan. Both variants carry a timeout and a camera choice, and the
 * continuous variant adds scanCodeInterval.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.domain.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

sealed class ScanParams(
    open val scanTimeout: Duration,
    open val scannerType: ScannerType
) {

    data class OneTime(
        override val scanTimeout: Duration = 1.minutes,
        override val scannerType: ScannerType = ScannerType.BACK_CAMERA
    ) : ScanParams(scanTimeout, scannerType)

    /**
     * With all defaults, a continuous scan uses the back camera, a one-minute timeout and a
     * one-second scanCodeInterval.
     */
    data class Continuous(
        override val scanTimeout: Duration = 1.minutes,
        override val scannerType: ScannerType = ScannerType.BACK_CAMERA,
        val scanCodeInterval: Duration = 1.seconds
    ) : ScanParams(scanTimeout, scannerType)
}
