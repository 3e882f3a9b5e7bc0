package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Print Bill specified by [idNumBillOpen] as Order
 */
class PrintOrderRequest() : BaseRequest() {
    /**
     * IDNum of BillOpen to be printed
     */
    @SerializedName("IDNumBillOpen") @Expose
    var idNumBillOpen: Long = 0

    /**
     * Print Bill specified by [idNumBillOpen] as Order
     * @constructor
     * @param[idNumBillOpen] IDNum of BillOpen to be printed
     */
    constructor(idNumBillOpen: Long) : this() {
        // The primary constructor leaves idNumBillOpen at 0; this one sets the bill that is sent
        // as IDNumBillOpen.
        this.idNumBillOpen = idNumBillOpen
    }
}
