/*
 * Singleton failure for a timed-out scan, reported as Failure.Timeout.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object ScanTimeoutException : ScanningException()
