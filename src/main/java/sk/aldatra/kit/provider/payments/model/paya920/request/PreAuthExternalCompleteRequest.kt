/*
 * Describes a request to complete an external pre-authorization for a final amount, with the
 * original authorization data and an optional invoice number and daughter company id. The URI is
 * fixed at construction from the ECR type and the toJson() text, and fromJson restores only the
 * @Expose fields.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreAuthExternalCompleteRequest(
    private val ecrType: EcrType,
    @Expose @SerializedName("transactionId") val transactionId: String,
    @Expose @SerializedName("originalTransactionData") val originalTransactionData: PaymentAuthData,
    @Expose @SerializedName("finalAmount") val amount: Int,
    @Expose @SerializedName("invoiceNumber") val invoiceNumber: String = "",
    @Expose @SerializedName("daughterCompanyId") val daughterCompanyId: String = "",
) : BaseRequest(), Serializable {

    /**
     * As with cancel, ECR_V2 selects the _v3 endpoint and ECR_V5 the unsuffixed one.
     */
    override val uriString: String = when (ecrType) {
        EcrType.ECR_V2 -> "${ecrType.apiPrefix}preauth_external_complete_v3?data=%s"
        EcrType.ECR_V5 -> "${ecrType.apiPrefix}preauth_external_complete?data=%s"
    }.format(
        toJson(),
    )

    @Throws(JsonSyntaxException::class)
    fun fromJson(json: String?): PreAuthExternalCompleteRequest? {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .fromJson(json, PreAuthExternalCompleteRequest::class.java)
    }
}
