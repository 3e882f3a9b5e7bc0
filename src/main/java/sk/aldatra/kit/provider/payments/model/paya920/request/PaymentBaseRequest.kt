package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The fields of the payment, refund and preauthorization requests. The terminal app takes the
 * amount in minor units, so 12.50 is sent as 1250.
 */
abstract class PaymentBaseRequest(
    transactionId: String?,
    amount: BigDecimal?,
    currencyCode: Int,
    invoiceNumber: String?,
) : BaseRequest(), Serializable {
    @Expose
    @SerializedName("transactionId")
    val transactionId: String? = transactionId

    @Expose
    @SerializedName("amount")
    val amount: Long = amount?.movePointRight(2)?.toLong() ?: 0L

    @Expose
    @SerializedName("currencyCode")
    val currencyCode: Int = currencyCode

    @Expose
    @SerializedName("invoiceNumber")
    val invoiceNumber: String? = invoiceNumber
}
