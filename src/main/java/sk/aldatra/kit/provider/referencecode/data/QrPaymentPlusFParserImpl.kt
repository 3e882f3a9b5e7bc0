package sk.aldatra.kit.provider.referencecode.data

import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusF
import sk.aldatra.kit.provider.referencecode.domain.QrPaymentPlusFParser
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Values run up to the next "*", so a value can never contain a raw "*" and an empty value is not
 * matched.
 */
private const val QR_PAYMENT_PLUS_F_DELIMITER = "*"
private const val QR_INVOICE_KEY = "X-INV"
/**
 * "%2A" is the percent-encoded "*". Inside the X-INV value it keeps nested fields from being split
 * by the outer pass.
 */
private const val QR_INVOICE_DELIMITER = "%2A"

/**
 * Implementation of [QrPaymentPlusFParser] for parsing QR payment values.
 *
 * This class uses a regular expression to extract attributes from the QR payment string
 * and constructs a [QrPaymentPlusF] object containing the parsed attributes.
 */
internal class QrPaymentPlusFParserImpl : QrPaymentPlusFParser {

    private val log by lazy { Logging("QrPaymentPlusFParserImpl") }

    override fun parseOrNull(value: String): QrPaymentPlusF? {
        // Regex to extract key-value pairs from the QR payment string.
        // The key is matched as one or more uppercase letters or hyphens followed by a colon.
        val attributeRegex = Regex("([A-Z-]+):([^$QR_PAYMENT_PLUS_F_DELIMITER]+)")

        // Segments without "KEY:" are skipped. For example, "SPD*1.0*ACC:CZ12*AM:10" yields
        // ACC=CZ12 and AM=10.
        val qrPaymentAttributes = attributeRegex.findAll(value)
            .map { matchResult ->
                val key = matchResult.groupValues[1] // The first capturing group is the key.
                val attributeValue =
                    matchResult.groupValues[2] // The second capturing group is the value.
                QrPaymentPlusF.Attribute(key, attributeValue)
            }
            .toList()

        // Only the first X-INV is expanded. Its nested fields are appended after the outer ones,
        // and X-INV itself stays in the list.
        val nestedQrPaymentAttributes = qrPaymentAttributes
            .firstOrNull { it.key == QR_INVOICE_KEY }
            ?.value // Extract the value corresponding to QR_INVOICE_KEY.
            ?.replace(oldValue = QR_INVOICE_DELIMITER, newValue = QR_PAYMENT_PLUS_F_DELIMITER)
            ?.let { invoiceString ->
                attributeRegex.findAll(invoiceString)
                    .map { matchResult ->
                        val key =
                            matchResult.groupValues[1] // The first capturing group is the key.
                        val attributeValue =
                            matchResult.groupValues[2] // The second capturing group is the value.
                        QrPaymentPlusF.Attribute(key, attributeValue)
                    }
                    .toList()
            }

        // Any exception while building the result is logged with the raw input and returns null
        // instead of propagating.
        return try {
            QrPaymentPlusF(
                qrPaymentAttributes
                        + (nestedQrPaymentAttributes ?: emptyList())
            )
        } catch (e: Exception) {
            log {
                Event.Error.Critical(
                    error = e,
                    message = "Failed to parse QR payment: $value",
                )
            }
            null
        }
    }
}
