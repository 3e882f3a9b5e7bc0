/*
 * Singleton failure for unspecified errors, reported as General without cause.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object GeneralErrorException : ScanningException()
