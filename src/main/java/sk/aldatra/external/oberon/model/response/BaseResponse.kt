/*
 * Generic Gson-mapped reply envelope carrying a success flag, error number, optional description
 * and typed payload.
 */
package sk.aldatra.external.oberon.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BaseResponse<T> {
    @Expose
    @SerializedName("result")
    var isResult: Boolean = false
    @Expose
    @SerializedName("errNumber")
    var errNumber: Int = 0
    @Expose
    @SerializedName("description")
    var description: String? = null
    /**
     * Stays null when the reply has no data key.
     */
    @Expose
    @SerializedName("data")
    var data: T? = null
}
