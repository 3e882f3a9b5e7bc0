package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import sk.aldatra.external.oberon.model.BillOpenItem

/**
 * Add [BillOpenItem]s to [BillOpen]
 */
class SetNewBillOpenItemsRequest() : BaseRequest() {
    /**
     * IDNum of BillOpen to be updated
     */
    @SerializedName("IDNumBillOpen") @Expose
    var idNumBillOpen: Long = 0

    /**
     * Set true for printing Bill as Order
     */
    @SerializedName("PrintOrder") @Expose
    var printOrder: Boolean = true

    /**
     * [BillOpenItem]s list to be add
     */
    @SerializedName("BillOpenItems") @Expose
    var billOpenItems: List<BillOpenItem>? = null

    /**
     * create() keeps PrintOrder true. idNumBillOpen stays 0 and billOpenItems stays null, so the
     * caller sets both before sending.
     */
    companion object {
        fun create(): SetNewBillOpenItemsRequest = SetNewBillOpenItemsRequest()
    }
}
