/*
 * Payment request that hands its payload to PaymentBaseRequest. This class only derives the
 * endpoint URI from the EcrType and offers a static Gson parser.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import java.math.BigDecimal
import kotlin.jvm.JvmStatic

class PaymentRequest(
    ecrType: EcrType,
    transactionId: String?,
    amount: BigDecimal?,
    currencyCode: Int,
    invoiceNumber: String?
) : PaymentBaseRequest(transactionId, amount, currencyCode, invoiceNumber) {

    /**
     * ecrType is a bare constructor parameter and is not stored. This initializer runs after the
     * superclass constructor, so toJson sees the payload fields. ECR_V2 targets payment_v2 and
     * ECR_V5 targets payment.
     */
    override val uriString: String = String.format(
        when (ecrType) {
            EcrType.ECR_V2 -> ecrType.apiPrefix + "payment_v2?data=%s"
            EcrType.ECR_V5 -> ecrType.apiPrefix + "payment?data=%s"
        },
        toJson()
    )

    companion object {
        // Static for Java callers via JvmStatic.
        @JvmStatic
        @Throws(JsonSyntaxException::class)
        fun fromJson(json: String): PaymentRequest {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .fromJson(json, PaymentRequest::class.java)
        }
    }
}
