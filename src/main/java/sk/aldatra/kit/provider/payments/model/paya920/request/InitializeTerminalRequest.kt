/*
 * Request to initialize the terminal. Its one field, a force flag, defaults to false and is
 * serialized under isForceInit.
 */
package sk.aldatra.kit.provider.payments.model.paya920.request

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

private const val INITIALIZE_TERMINAL_URI =
    "app://switchiopay/api/config/v6/init?data=%s"

data class InitializeTerminalRequest(
    @Expose
    @SerializedName("isForceInit")
    val isForceInit: Boolean = false
) : Serializable, BaseRequest() {

    /**
     * Computed at construction from the JSON. A default instance yields the config init URI with
     * data={"isForceInit":false}.
     */
    override val uriString = String.format(INITIALIZE_TERMINAL_URI, toJson())

    @Throws(JsonSyntaxException::class)
    fun fromJson(json: String): InitializeTerminalRequest? {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .create()
            .fromJson(json, InitializeTerminalRequest::class.java)
    }
}
