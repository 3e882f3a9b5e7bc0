/*
 * Request for a moto payment whose URI prefix comes from the chosen EcrType. It carries a
 * transaction id, an integer amount and a currency code; invoiceNumber and daughterCompanyId
 * default to empty strings.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MotoRequest(
    private val ecrType: EcrType,
    @Expose
    @SerializedName("transactionId")
    val transactionId: String,
    @Expose
    @SerializedName("amount")
    val amount: Int,
    @Expose
    @SerializedName("currencyCode")
    val currencyCode: Int,
    @Expose
    @SerializedName("invoiceNumber")
    val invoiceNumber: String = "",
    @Expose
    @SerializedName("daughterCompanyId")
    val daughterCompanyId: String = ""
) : Serializable, BaseRequest() {

    override val uriString = String.format(ecrType.apiPrefix + "moto_payment?data=%s", toJson())

    @Throws(JsonSyntaxException::class)
    fun fromJson(json: String): MotoRequest? {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .fromJson(json, MotoRequest::class.java)
    }
}
