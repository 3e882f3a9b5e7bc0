package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Hotel account
 */
class HotelAccount {
    /**
     * Name
     */
    @SerializedName("Name") @Expose var name: String? = null

    /**
     * IDNum
     */
    @SerializedName("IDNum") @Expose var idNum: Long = 0

    /**
     * Room
     */
    @SerializedName("Room_Name") @Expose var roomName: String? = null

    /**
     * Date Time Evidence
     */
    @SerializedName("DateTime_Evidence") @Expose var dateTime_Evidence: String? = null

    /**
     * Price Total
     */
    @SerializedName("Price_Total") @Expose var priceTotal: BigDecimal? = null

    /**
     * Price To Pay
     */
    @SerializedName("Price_ToPay") @Expose var priceToPay: BigDecimal? = null

    /**
     * Account Number
     */
    @SerializedName("AccountNumber") @Expose var accountNumber: String? = null

    /**
     * CurrencyCode
     */
    @SerializedName("CurrencyCode") @Expose var currencyCode: String? = null

    /**
     * Notice
     */
    @SerializedName("Notice") @Expose var notice: String? = null

    /**
     * Items
     */
    @SerializedName("Items") @Expose var items: List<DocumentItem>? = null
}
