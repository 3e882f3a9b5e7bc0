package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Get opened bill
 * Get [BillOpen] with [BillOpen.itemsData]
 */
class GetBillOpenRequest() : BaseRequest() {
    /**
     * IDNum of BillOpen to get
     */
    @SerializedName("IDNumBillOpen") @Expose
    var idNumBillOpen: Long = 0

    /**
     * Get opened bill
     * Get [BillOpen] with [BillOpen.itemsData]
     * @constructor
     * @param[idNumBillOpen] IDNum of BillOpen to get
     */
    constructor(idNumBillOpen: Long) : this() {
        // The primary constructor leaves idNumBillOpen at 0; this one sets the bill that is sent
        // as IDNumBillOpen.
        this.idNumBillOpen = idNumBillOpen
    }
}
