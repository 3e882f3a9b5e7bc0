package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Delete **BillOpen**
 * @constructor
 * @param[idNumBillOpen] IDNum of **BillOpen** to be deleted
 */
class DeleteBillOpenRequest(idNumBillOpen: Long) : BaseRequest() {
    /**
     * IDNum of **BillOpen** to delete
     */
    @SerializedName("IDNumBillOpen") @Expose
    var idNumBillOpen: Long = idNumBillOpen
}
