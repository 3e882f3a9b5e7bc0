/*
 * Singleton failure for an unusable scan result, reported as Failure.InvalidResult.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object InvalidResultException : ScanningException()
