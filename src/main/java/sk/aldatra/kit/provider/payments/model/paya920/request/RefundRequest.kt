/*
 * Describes a refund request with the same constructor inputs and URI construction as the
 * pre-authorization request, differing only in endpoint name.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.math.BigDecimal

class RefundRequest(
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
     * ECR_V2 selects refund_v2 and ECR_V5 plain refund. For V5 this gives apiPrefix +
     * "refund?data=" + the toJson() text.
     */
    override val uriString: String = when (ecrType) {
        EcrType.ECR_V2 -> "${ecrType.apiPrefix}refund_v2?data=%s"
        EcrType.ECR_V5 -> "${ecrType.apiPrefix}refund?data=%s"
    }.format(
        toJson(),
    )

    companion object {

        // ecrType is not a field, so parsing cannot restore it.
        @Throws(JsonSyntaxException::class)
        fun fromJson(json: String?): RefundRequest {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson(json, RefundRequest::class.java)
        }
    }
}
