/*
 * Gson model of a document line with amount, prices and stock references; its stock-id keys carry
 * underscores (IDNum_Stock, IDNum_StockCard), so BillOpenItem JSON does not fill them and they
 * stay 0.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class DocumentItem {
    @SerializedName("Amount")
    @Expose
    var amount: BigDecimal? = null

    @SerializedName("CashRegisterCode")
    @Expose
    var cashRegisterCode: String?=null
    /**
     * Raw text with no date parsing.
     */
    @SerializedName("DateTime")
    @Expose
    var dateTime: String? = null


    @SerializedName("DiscountPercent")
    @Expose
    var discountPercent: BigDecimal?=null
    @SerializedName("IDNum")
    @Expose
    var idNum: Long = 0

    @SerializedName("IDNum_Stock")
    @Expose
    var idNumStock: Long=0
    @SerializedName("IDNum_StockCard")
    @Expose
    var idNumStockCard: Long=0

    @SerializedName("Name")
    @Expose
    var name: String?=null

    @SerializedName("Number")
    @Expose
    var number: String?=null

    @SerializedName("PriceWithVAT")
    @Expose
    var priceWithVAT:BigDecimal?=null
    @SerializedName("PriceWithVATUnit")
    @Expose
    var priceWithVATUnit: BigDecimal?=null
    @SerializedName("PriceWithVATWithoutDiscount")
    @Expose
    var priceWithVATWithoutDiscount: BigDecimal?=null
    @SerializedName("Unit")
    @Expose
    var unit: String?=null

    /**
     * An Int, unlike BillOpenItem.vatRate: a fractional JSON value such as 20.5 makes Gson fail
     * the parse, while 20 reads as 20.
     */
    @SerializedName("VatRate")
    @Expose
    var vatRate = 0
}
