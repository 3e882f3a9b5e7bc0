/*
 * Describes a request to cancel an external pre-authorization, carrying the transaction id, the
 * original authorization data and an optional daughter company id. The URI is built once at
 * construction from the ECR type and the toJson() text, and fromJson reads back only the @Expose
 * fields.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreAuthExternalCancelRequest(
    private val ecrType: EcrType,
    @Expose @SerializedName("transactionId") val transactionId: String,
    @Expose @SerializedName("originalTransactionData") val originalTransactionData: PaymentAuthData,
    @Expose @SerializedName("daughterCompanyId") val daughterCompanyId: String = "",
) : BaseRequest(), Serializable {

    /**
     * ECR_V2 maps to the _v3 endpoint and ECR_V5 to the unsuffixed one, and the toJson() text
     * replaces %s.
     */
    override val uriString: String = when (ecrType) {
        EcrType.ECR_V2 -> "${ecrType.apiPrefix}preauth_external_cancel_v3?data=%s"
        EcrType.ECR_V5 -> "${ecrType.apiPrefix}preauth_external_cancel?data=%s"
    }.format(
        toJson(),
    )

    @Throws(JsonSyntaxException::class)
    fun fromJson(json: String?): PreAuthExternalCancelRequest? {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .fromJson(json, PreAuthExternalCancelRequest::class.java)
    }
}
