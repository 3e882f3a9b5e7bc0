/*
 * Scan modes a scanner advertises, one for each of its one-time and continuous scan calls.
 */
package sk.aldatra.kit.provider.scanning.common.barcode.domain.model

sealed interface SupportedScanMode {
    object OneTime : SupportedScanMode
    object Continuous : SupportedScanMode
}
