/*
 * Gson model of an open bill read from JSON: business-partner fields, timestamps kept as raw
 * strings, pricing values and a nested list of BillOpenItem lines. Its idNum is the value
 * BillComputeArg.idNumBillOpen names when the bill is paid. Primitive fields start at 0 or false
 * and reference fields at null, so a key missing from the JSON leaves that default in place.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class BillOpen {
    @SerializedName("BusinessPartner_Branch")
    @Expose
    var businessPartner_Branch: String? = null

    @SerializedName("BusinessPartner_City")
    @Expose
    var businessPartner_City: String? = null

    @SerializedName("BusinessPartner_Country")
    @Expose
    var businessPartner_Country: String? = null

    @SerializedName("BusinessPartner_IDNum")
    @Expose
    var businessPartner_IDNum: Long = 0

    @SerializedName("BusinessPartner_IN")
    @Expose
    var businessPartner_IN: String? = null

    @SerializedName("BusinessPartner_Name")
    @Expose
    var businessPartner_Name: String? = null

    @SerializedName("BusinessPartner_PostalCode")
    @Expose
    var businessPartner_PostalCode: String? = null

    @SerializedName("BusinessPartner_Street")
    @Expose
    var businessPartner_Street: String? = null

    @SerializedName("BusinessPartner_TAX")
    @Expose
    var businessPartner_TAX: String?=null
    @SerializedName("BusinessPartner_VAT")
    @Expose
    var businessPartner_VAT: String?=null
    /**
     * Kept as text; no date parsing happens here, so any format the JSON holds passes through
     * unchanged.
     */
    @SerializedName("DateTime")
    @Expose
    var dateTime: String?=null
    @SerializedName("DateTime_LastUpdate")
    @Expose
    var dateTime_LastUpdate: String?=null

    @SerializedName("ExternalGUID")
    @Expose
    var externalGUID: String?=null
    @SerializedName("IDNum")
    @Expose
    var idNum: Long = 0

    /**
     * See [BillOpenDefinition.idNum]
     */
    @SerializedName("IDNumBillOpenDefinition")
    @Expose
    var idNumBillOpenDefinition: Long = 0

    @SerializedName("IsUserCallService")
    @Expose
    var isUserCallService = false

    /**
     * An Int despite its is-prefix: the JSON value must be a number, and a true or false here
     * makes Gson fail the whole parse.
     */
    @SerializedName("IsUserRequiredPayment")
    @Expose
    var isUserRequiredPayment = 0

    /**
     * Null when the key is absent, not an empty list; Gson fills a present array with an ArrayList
     * of BillOpenItem.
     */
    @SerializedName("Items")
    @Expose
    var items: List<BillOpenItem>?=null
    @SerializedName("Name")
    @Expose
    var name: String?=null

    @SerializedName("Notice")
    @Expose
    var notice: String? = null

    @SerializedName("Number")
    @Expose
    var number = 0

    @SerializedName("PriceMaking_Discount")
    @Expose
    var priceMaking_Discount: BigDecimal? = null
    @SerializedName("PriceMaking_PriceLevel")
    @Expose
    var priceMaking_PriceLevel = 0
    @SerializedName("SalesPoint")
    @Expose
    var salesPoint: String? = null
    @SerializedName("SubBillName")
    @Expose
    var subBillName: String? = null
    @SerializedName("TotalPrice")
    @Expose
    var totalPrice: BigDecimal? = null
    @SerializedName("UserAdd")
    @Expose
    var userAdd: String? = null
}
