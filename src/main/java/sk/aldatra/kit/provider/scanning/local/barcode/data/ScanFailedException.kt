/*
 * Singleton scan failure, reported as General carrying no cause.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object ScanFailedException : ScanningException()
