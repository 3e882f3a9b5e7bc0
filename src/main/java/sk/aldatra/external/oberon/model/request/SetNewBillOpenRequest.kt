package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import sk.aldatra.external.oberon.model.BillOpen

/**
 * Save new empty BillOpen
 */
class SetNewBillOpenRequest() : BaseRequest() {
    /**
     * Set true for printing Bill as Order
     */
    @SerializedName("PrintOrder") @Expose
    var isPrintOrder: Boolean = true

    /**
     * [BillOpen] instance to be stored
     */
    @SerializedName("BillOpen") @Expose
    var billOpen: BillOpen? = null

    /**
     * Unlike the other create() methods, this one takes printOrder, since the flag is the only
     * value set at creation.
     */
    companion object {
        /**
         * Set new BillOpen
         * @param[printOrder] Set true for printing Bill as Order
         */
        fun create(printOrder: Boolean): SetNewBillOpenRequest = SetNewBillOpenRequest().apply {
            // This overwrites the default of true. billOpen is still null afterwards and is left
            // for the caller to assign.
            this.isPrintOrder = printOrder
        }
    }
}
