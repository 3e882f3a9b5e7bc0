package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import sk.aldatra.external.oberon.model.BillOpenItem

/**
 * Set [BillOpenItem] to [BillOpen]
 */
class SetBillOpenItemRequest() : BaseRequest() {
    /**
     * IDNum of BillOpen, to which will be BillOpenItem set
     */
    @SerializedName("IDNumBillOpen") @Expose
    var idNumBillOpen: Long = 0

    /**
     * Setted BillOpenItem IDNum
     */
    @SerializedName("IDNumBillOpenItem") @Expose
    var idNumBillOpenItem: Long = 0

    /**
     * [BillOpenItem] instance to be set
     */
    @SerializedName("BillOpenItem") @Expose
    var billOpenItem: BillOpenItem? = null

    /**
     * create() sets nothing. Both IDs stay 0 and billOpenItem stays null until the caller assigns
     * them after creation.
     */
    companion object {
        fun create(): SetBillOpenItemRequest = SetBillOpenItemRequest()
    }
}
