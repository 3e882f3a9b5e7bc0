/*
 * Contract for turning one held QR code into a result.
 */
package sk.aldatra.qrpayment.resolver

import sk.aldatra.qrpayment.model.QrCodeResolverResult

interface QrCodeResolver {

    fun resolve() : QrCodeResolverResult

}
