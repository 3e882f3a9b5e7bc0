/*
 * Singleton failure for a user-ended scan, reported as ScanResource.EndedByUser.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object EndedByUserException : ScanningException()
