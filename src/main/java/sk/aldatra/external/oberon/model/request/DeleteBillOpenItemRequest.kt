package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Delete BillOpen->BillOpenItems->itemToDelete
 */
class DeleteBillOpenItemRequest : BaseRequest {
    /**
     * IDNum of BillOpen, from where will be item deleted
     */
    @SerializedName("IDNumBillOpen") @Expose var idNumBillOpen: Long = 0

    /**
     * IDNum of item to be deleted
     */
    @SerializedName("IDNumBillOpenItem") @Expose var idNumBillOpenItem: Long = 0

    constructor() : super()

    /**
     * The no-argument constructor leaves both IDs at 0; this one sets the bill and the item to
     * delete from it.
     */
    constructor(idNumBillOpen: Long, idNumBillOpenItem: Long) : super() {
        this.idNumBillOpen = idNumBillOpen
        this.idNumBillOpenItem = idNumBillOpenItem
    }
}
