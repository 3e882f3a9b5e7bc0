package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Get Hotel Accounts Request
 * Get [HotelAccount] with [HotelAccount.items]
 */
class GetHotelAccountsRequest() : BaseRequest() {
    /**
     * Get HotelAccount with HotelAccount.items
     */
    @SerializedName("GetItems") @Expose
    var getItems: Boolean = true

    /**
     * Get Hotel Accounts Request
     * Get HotelAccount with HotelAccount.items
     * @constructor
     * @param[getItems]
     * Get HotelAccount with HotelAccount.items
     */
    constructor(getItems: Boolean) : this() {
        // Without this argument getItems stays true; passing false sends GetItems as false, so
        // HotelAccount.items are not requested.
        this.getItems = getItems
    }
}
