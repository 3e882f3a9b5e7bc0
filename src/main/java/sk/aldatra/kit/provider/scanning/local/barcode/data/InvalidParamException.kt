/*
 * Singleton failure for rejected scan parameters, reported as Failure.InvalidParam.
 */
package sk.aldatra.kit.provider.scanning.local.barcode.data

internal object InvalidParamException : ScanningException()
