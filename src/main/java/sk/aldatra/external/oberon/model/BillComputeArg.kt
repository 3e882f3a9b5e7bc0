/*
 * Request body for paying an open bill: Gson maps each property to its @SerializedName key,
 * carrying the bill's number, three IgnoreSendToFiscalDevice fields and a list of payment lines.
 */
package sk.aldatra.external.oberon.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class BillComputeArg {
    /**
     * Unique number (IDNum) of [BillOpen] to pay.
     */
    @SerializedName("IDNumBillOpen")
    @Expose
    var idNumBillOpen: Long = 0

    /**
     * Null strings are left out of the written JSON unless the Gson instance is set to serialize
     * nulls.
     */
    @SerializedName("IgnoreSendToFiscalDevice_BillJournalTXTData")
    @Expose
    var ignoreSendToFiscalDevice_BillJournalTXTData: String? = null
    @SerializedName("IgnoreSendToFiscalDevice_BillNumber")
    @Expose
    var ignoreSendToFiscalDevice_BillNumber: String? = null

    @SerializedName("IgnoreSendToFiscalDevice")
    @Expose
    var isIgnoreSendToFiscalDevice = false

    /**
     * List of payments.
     */
    @SerializedName("PaymentTypes")
    @Expose
    var paymentTypes: List<BillComputePaymentTypeItem>? = null
}
