/*
 * Request for one transaction by id. The id is the only @Expose field, so the serialized JSON
 * holds just that key.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GetTransactionRequest(
    @Expose
    @SerializedName("transactionId")
    val transactionId: String
) : Serializable, BaseRequest() {

    override val uriString = String.format("paya://get_transaction_v2?data=%s", toJson())

    @Throws(JsonSyntaxException::class)
    fun fromJson(json: String): GetTransactionRequest? {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .fromJson(json, GetTransactionRequest::class.java)
    }
}
