/*
 * Hooks for audible feedback after a valid or an invalid scan.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.domain

interface ScannerSoundPlayer {
    fun playValidScan()
    fun playInvalidScan()
}
