/*
 * Serializable holder of terminalId, authCode and seqNumber strings, each exposed to Gson under
 * the same key.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentAuthData(
    @Expose
    @SerializedName("terminalId")
    val terminalId: String,
    @Expose
    @SerializedName("authCode")
    val authCode: String,
    @Expose
    @SerializedName("seqNumber")
    val seqNumber: String
) : Serializable
