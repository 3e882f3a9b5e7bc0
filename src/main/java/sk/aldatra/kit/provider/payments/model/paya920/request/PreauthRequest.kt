/*
 * Describes a pre-authorization request. Its transaction id, amount, currency and invoice number
 * are passed up to PaymentBaseRequest, and its URI is picked by ECR type.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.math.BigDecimal

/**
 * ecrType is a plain constructor parameter rather than a field, so it only steers the URI.
 */
class PreauthRequest(
    ecrType: EcrType,
    transactionId: String?,
    amount: BigDecimal?,
    currencyCode: Int,
    invoiceNumber: String?,
) : PaymentBaseRequest(
    transactionId = transactionId,
    amount = amount,
    currencyCode = currencyCode,
    invoiceNumber = invoiceNumber
) {
    /**
     * ECR_V2 uses preauth_v2 and ECR_V5 plain preauth, and toJson() is evaluated once at
     * construction.
     */
    override val uriString: String = when (ecrType) {
        EcrType.ECR_V2 -> "${ecrType.apiPrefix}preauth_v2?data=%s"
        EcrType.ECR_V5 -> "${ecrType.apiPrefix}preauth?data=%s"
    }.format(
        toJson(),
    )

    companion object {

        @Throws(JsonSyntaxException::class)
        fun fromJson(json: String?): PreauthRequest {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson(json, PreauthRequest::class.java)
        }
    }
}
