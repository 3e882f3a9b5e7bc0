/*
 * Gson model of one bill line holding amount, prices with and without discount, stock references
 * and printer-order data. All BigDecimal fields are nullable except vatRate. Every DocumentItem
 * key also appears here except the stock ids, which here use IDNumStock and IDNumStockCard without
 * underscores.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Item that is part of [BillOpen]
 */
class BillOpenItem {
    @SerializedName("Amount")
    @Expose
    var amount: BigDecimal? = null

    @SerializedName("CashRegisterCode")
    @Expose
    var cashRegisterCode: String? = null
    @SerializedName("CourseSeparatorAfter")
    @Expose
    var courseSeparatorAfter = false
    @SerializedName("DateTime")
    @Expose
    var dateTime: String? = null
    @SerializedName("DiscountPercent")
    @Expose
    var discountPercent: BigDecimal? = null
    @SerializedName("ExternalGUID")
    @Expose
    var externalGUID: String? = null
    @SerializedName("IDNum")
    @Expose
    var idNum: Long = 0
    @SerializedName("IDNumStock")
    @Expose
    var idNumStock: Long = 0
    @SerializedName("IDNumStockCard")
    @Expose
    var idNumStockCard: Long = 0
    @SerializedName("Name")
    @Expose
    var name: String? = null
    @SerializedName("Notice")
    @Expose
    var notice: String? = null

    /**
     * Number is text here, unlike BillOpen.number, which is an Int.
     */
    @SerializedName("Number")
    @Expose
    var number: String? = null

    @SerializedName("PriceWithVAT")
    @Expose
    var priceWithVAT: BigDecimal? = null

    @SerializedName("PriceWithVATUnit")
    @Expose
    var priceWithVATUnit: BigDecimal? = null

    @SerializedName("PriceWithVATWithoutDiscount")
    @Expose
    var priceWithVATWithoutDiscount: BigDecimal? = null

    @SerializedName("PrinterOrderFlag")
    @Expose
    var printerOrderFlag: Int = 0

    @SerializedName("PrinterOrderNotice")
    @Expose
    var printerOrderNotice: String? = null

    @SerializedName("Unit")
    @Expose
    var unit: String? = null

    @SerializedName("UserAdd")
    @Expose
    var userAdd: String? = null

    /**
     * Starts at BigDecimal.ZERO, so a missing key gives zero; Gson sets fields by reflection, so
     * an explicit JSON null still leaves null here despite the non-null type.
     */
    @SerializedName("VatRate")
    @Expose
    var vatRate: BigDecimal = BigDecimal.ZERO
}
