/*
 * Parses a payment QR string into a QrPaymentPlusF and returns any parse or validation error as a
 * Failure instead of throwing. Top-level KEY:value pairs are read first. Then the invoice
 * attribute's value is decoded, parsed again, and its pairs are appended.
 */
package sk.aldatra.qrpayment.resolver

import sk.aldatra.qrpayment.model.QrCodeResolverResult
import sk.aldatra.qrpayment.model.QrPaymentPlusF

private const val QR_PAYMENT_PLUS_F_DELIMITER = "*"
private const val QR_INVOICE_KEY = "X-INV"
private const val QR_INVOICE_DELIMITER = "%2A"

internal class QrPaymentPlusFResolver(
    private val qrCode: String
) : QrCodeResolver {

    /**
     * This also catches QrPaymentPlusF's require failures, so a missing account or amount becomes
     * a Failure.
     */
    override fun resolve(): QrCodeResolverResult = try {
        QrCodeResolverResult.Success(qrCode.toQRPaymentPlusF())
    } catch (e: Exception) {
        QrCodeResolverResult.Failure(e)
    }

    private fun String.toQRPaymentPlusF(): QrPaymentPlusF {
        // Keys are uppercase letters and hyphens, and each value runs to the next '*'. So
        // "ACC:SK12*AM:5*" yields ACC=SK12 and AM=5.
        val regex = Regex("([A-Z-]+):([^$QR_PAYMENT_PLUS_F_DELIMITER]+)")

        val attributes = regex.findAll(this)
            .map { matchResult ->
                val (key, value) = matchResult.destructured
                QrPaymentPlusF.Attribute(key, value)
            }.toList()

        return QrPaymentPlusF(
            attributes = attributes + attributes
                .firstOrNull { it.key == QR_INVOICE_KEY }
                ?.value
                ?.replace(
                    oldValue = QR_INVOICE_DELIMITER,
                    newValue = QR_PAYMENT_PLUS_F_DELIMITER
                )
                ?.let { value ->
                    regex.findAll(value).map { matchResult ->
                        val (key, attrValue) = matchResult.destructured
                        QrPaymentPlusF.Attribute(key, attrValue)
                    }.toList()
                }
                .orEmpty()
        )
    }
}
