/*
 * Outcome of resolving a QR code: the parsed data or the caught error.
 */
package sk.aldatra.qrpayment.model

sealed interface QrCodeResolverResult {

    data class Success<T>(val data: T) : QrCodeResolverResult

    data class Failure(val throwable: Throwable) : QrCodeResolverResult

}
