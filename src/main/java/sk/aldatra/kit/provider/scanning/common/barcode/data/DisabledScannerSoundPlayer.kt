/*
 * Scanner sound player whose methods do nothing, so scans stay silent.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.data

import sk.aldatra.kit.provider.scanning.common.barcode.domain.ScannerSoundPlayer

class DisabledScannerSoundPlayer : ScannerSoundPlayer {
    override fun playValidScan() = Unit
    override fun playInvalidScan() = Unit
}
