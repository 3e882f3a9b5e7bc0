package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import sk.aldatra.external.oberon.model.LoginData

/**
 * Login UserEx
 * @constructor
 * @param[userName] UserEx's UserName
 * @param[password] UserEx's password
 */
class LoginUserExRequest() : BaseRequest() {
    /**
     * LoginData
     * @see LoginData
     */
    @SerializedName("loginData") @Expose
    var loginData: LoginData? = null

    /**
     * Login UserEx
     * @constructor
     * @param[userName] UserEx's UserName
     * @param[password] UserEx's password
     */
    constructor(userName: String, password: String) : this() {
        // loginData is null after the primary constructor, so it is created first; this keeps the
        // non-null assertions below from throwing.
        loginData = LoginData()
        loginData!!.userName = userName
        loginData!!.password = password
    }
}
