package sk.aldatra.external.oberon.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Move Items from one **BillOpen** to Other
 */
class SetBillOpenItemMoveRequest() : BaseRequest() {
    /**
     * Source IDNum of **BillOpen**, from where the Items will be moved/copied
     */
    @SerializedName("IDNumBillOpenSource") @Expose
    var idNumBillOpenSource: Long = 0

    /**
     * Source IDNum of **BillOpenItem**, which will be moved/copied
     */
    @SerializedName("IDNumBillOpenItemSource") @Expose
    var idNumBillOpenItemSource: Long = 0

    /**
     * Destination IDNum of **BillOpen**, to which the Items will be moved/coppied
     */
    @SerializedName("IDNumBillOpenDestination") @Expose
    var idNumBillOpenDestination: Long = 0

    /**
     * Requested amount to move/copy
     */
    @SerializedName("Amount") @Expose
    var amount: BigDecimal? = null

    /**
     * Move Items from one **BillOpen** to Other
     * @constructor
     * @param[idNumBillOpenSource] Source IDNum of **BillOpen**, from where the Items will be moved/copied
     * @param[idNumBillOpenItemSource] Source IDNum of **BillOpenItem**, which will be moved/copied
     * @param[idNumBillOpenDestination] Destination IDNum of **BillOpen**, to which the Items will be moved/coppied
     * @param[amount] Requested amount to move/coppied
     */
    constructor(
            idNumBillOpenSource: Long,
            idNumBillOpenItemSource: Long,
            idNumBillOpenDestination: Long,
            amount: BigDecimal
    ) : this() {
        // This constructor requires all four values, while the no-argument one leaves the three
        // IDs at 0 and amount null.
        this.idNumBillOpenSource = idNumBillOpenSource
        // The item ID names an item inside the source bill.
        this.idNumBillOpenItemSource = idNumBillOpenItemSource
        this.idNumBillOpenDestination = idNumBillOpenDestination
        // amount is non-null here although the property is nullable. BigDecimal keeps a partial
        // quantity such as 0.5 exact, where Double would round it.
        this.amount = amount
    }
}
