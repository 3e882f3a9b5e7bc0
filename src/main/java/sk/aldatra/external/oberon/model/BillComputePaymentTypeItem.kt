/*
 * Holds a payment type name and two BigDecimal amounts; Gson reads JSON numbers into them without
 * going through double, so 12.50 keeps its scale of 2.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Item that is part of [BillComputeArg]
 */
class BillComputePaymentTypeItem {
    @SerializedName("PaymentType")
    @Expose
    var paymentType: String? = null

    @SerializedName("Price_PaymentType")
    @Expose
    var pricePaymentType: BigDecimal? = null

    @SerializedName("Price_PaymentType_Penny")
    @Expose
    var pricePaymentTypePenny: BigDecimal? = null
}
