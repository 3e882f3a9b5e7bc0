package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Credentials of the Oberon user sent with LoginUserEx.
 */
class LoginData {
    @SerializedName("UserName") @Expose
    var userName: String? = null

    @SerializedName("Password") @Expose
    var password: String? = null
}
