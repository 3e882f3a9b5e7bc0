package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Get opened bills
 * Get [BillOpen] with [BillOpen.itemsData]
 */
class GetBillsOpenRequest() : BaseRequest() {
    /**
     * Get BillOpen with BillOpen.itemsData
     */
    @SerializedName("GetItems") @Expose
    var getItems: Boolean = true

    /**
     * Get opened bills
     * Get BillOpen with BillOpen.itemsData
     * @constructor
     * @param[getItems]
     * Get BillOpen with BillOpen.itemsData
     */
    constructor(getItems: Boolean) : this() {
        // Without this argument getItems stays true; passing false sends GetItems as false, so
        // items are not requested.
        this.getItems = getItems
    }
}
