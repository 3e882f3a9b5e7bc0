package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Payment type
 */
class PaymentType {
    /**
     * Name
     */
    @SerializedName("Name") @Expose var name: String? = null

    /**
     * IDNum
     */
    @SerializedName("IDNum") @Expose var idNum: Long = 0

    /**
     * Means Of Payment number.
     */
    @SerializedName("MeansOfPaymentNumber") @Expose var meansOfPaymentNumber: Int = 0

    /**
     * SortOrder
     */
    @SerializedName("SortOrder") @Expose var sortOrder: Int = 0

    /**
     * CurrencyInfo Code
     */
    @SerializedName("CurrencyInfo_Code") @Expose var currencyInfoCode: String? = null

    /**
     * ShowForm Cash Return
     */
    @SerializedName("ShowForm_CashReturn") @Expose var isShowFormCashReturn: Boolean = false

    /**
     * Payment Invoice
     */
    @SerializedName("Payment_Invoice") @Expose var isPaymentInvoice: Boolean = false

    /**
     * Print Loyalty System Balance Points
     */
    @SerializedName("Print_LoyaltySystemBalancePoints") @Expose var isPrintLoyaltySystemBalancePoints: Boolean = false

    /**
     * Print BillToPay with foreign currency
     */
    @SerializedName("Print_Bill_ForeignCurrency") @Expose var isPrintBillForeignCurrency: Boolean = false

    /**
     * Print BillToPay Order Number
     */
    @SerializedName("Print_Bill_OrderNumber") @Expose var isPrintBillOrderNumber: Boolean = false

    /**
     * Print BillToPay BusinessPartner
     */
    @SerializedName("Print_BusinessPartner") @Expose var isPrintBusinessPartner: Boolean = false

    /**
     * Print BillToPay Item Name Replace
     */
    @SerializedName("Print_ItemNameReplace") @Expose var isPrintItemNameReplace: Boolean = false

    /**
     * Print BillToPay Copies
     */
    @SerializedName("Print_Copies") @Expose var printCopies: Int = 0

    /**
     * BillRegisterType
     */
    @SerializedName("BillRegisterType") @Expose var billRegisterType: Int = 0
}
