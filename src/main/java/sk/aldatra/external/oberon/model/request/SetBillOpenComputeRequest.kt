package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import sk.aldatra.external.oberon.model.BillComputeArg

/**
 * Compute BillOpen and return it in Response
 */
class SetBillOpenComputeRequest() : BaseRequest() {
    /**
     * [BillComputeArg] instance to be sent for compute
     */
    @SerializedName("BillComputeArg") @Expose
    var billComputeArg: BillComputeArg? = null

    /**
     * create() returns a request whose billComputeArg is still null; no constructor takes it, so
     * the caller assigns it afterwards.
     */
    companion object {
        /**
         * Compute BillOpen
         */
        fun create(): SetBillOpenComputeRequest = SetBillOpenComputeRequest()
    }
}
