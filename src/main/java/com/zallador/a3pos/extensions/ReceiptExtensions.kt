/*
 * Helpers for Receipt: recording an order number once per prefix, spotting parked documents
 * prepared from the portal by their uuid prefix, and building a deep copy. deepCopy runs products,
 * payments and contacts through a Gson JSON round trip, which gives new instances. It rebuilds the
 * receipt itself field by field. All four parts are returned together in a ReceiptDeepCopy, and
 * the copied lists are not set on the new receipt.
 */
package com.zallador.a3pos.extensions

import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptContact
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.manager.authentication.model.AuthenticatedUser
import com.zallador.a3pos.models.Row
import com.zallador.a3pos.payment.Payment
import com.zallador.a3pos.utils.model.ReceiptDeepCopy
import com.google.gson.Gson

/**
 * UUID prefix of parked documents prepared from the portal
 */
const val PORTAL_PARKED_DOCUMENT_PREFIX = "P-"
/**
 * Nothing happens if a row with this prefix and the "order_number" tag already exists. Repeat
 * calls therefore neither add a duplicate nor update the stored number.
 */
fun Receipt.addOrderNumberToAdditionalInfo(prefix: String, orderNumber: Int) {
    val additionalInfo = additionalInfo

    if (!additionalInfo.otherInfo.any { i -> i.prefix == prefix && i.TAG == "order_number" }) {
        additionalInfo.otherInfo.add(Row(prefix, orderNumber.toString(), "order_number"))

        this.additionalInfo = additionalInfo
    }
}

fun Receipt.isPreparedFromPortal(): Boolean {
    // The match ignores case, so "p-12" counts too. A null or blank uuid gives false.
    return !uuid.isNullOrBlank() && uuid.startsWith(prefix = PORTAL_PARKED_DOCUMENT_PREFIX, ignoreCase = true)
}

/**
 * Perform deep copy of this receipt including all
 * nested related objects
 */
fun Receipt.deepCopy(): ReceiptDeepCopy {
    // Each nested object is written to JSON and parsed back into a new instance. Fields that Gson
    // skips, such as transient ones, are not carried over.
    val gson = Gson()

    // products
    val deepCopyReceiptProducts: List<ReceiptProduct> = products.map {
        gson.fromJson(gson.toJson(it), ReceiptProduct::class.java)
    }

    // payments
    val deepCopyPayments: List<Payment> = payments.map {
        gson.fromJson(gson.toJson(it), Payment::class.java)
    }

    // receiptContacts
    val deepCopyReceiptContacts: List<ReceiptContact> = receiptContacts.map {
        gson.fromJson(gson.toJson(it), ReceiptContact::class.java)
    }

    // receipt
    val receipt = Receipt().apply {
        uniqueId = this@deepCopy.uniqueId
        type = this@deepCopy.type
        documentType = this@deepCopy.documentType
        paymentDocumentType = this@deepCopy.paymentDocumentType
        dateCreated = this@deepCopy.dateCreated
        date = this@deepCopy.date
        // A missing cashier name or personal number becomes "---" in the copy.
        setCashierNameAndPersonalNumber(AuthenticatedUser(
            cashierName = this@deepCopy.cashierName ?: "---",
            cashierNumber = this@deepCopy.cashierPersonalNumber ?: "---"
        ))
        uuid = this@deepCopy.uuid
        totalSum = this@deepCopy.totalSum
        discount = this@deepCopy.discount
        amountDiscount = this@deepCopy.amountDiscount
        tipAmount = this@deepCopy.tipAmount
        itemsQuantityConfirmation = this@deepCopy.itemsQuantityConfirmation
        name = this@deepCopy.name
        note = this@deepCopy.note
        uniqueNumber = this@deepCopy.uniqueNumber
        paymentType = this@deepCopy.paymentType
        requireClosure = this@deepCopy.requireClosure
        paymentMessage = this@deepCopy.paymentMessage
        lastParkingObjectId = this@deepCopy.lastParkingObjectId
        customerCardNumber = this@deepCopy.customerCardNumber
        externalID = this@deepCopy.externalID
        status = this@deepCopy.status
        statusChangedBy = this@deepCopy.statusChangedBy
        refuseStorno = this@deepCopy.refuseStorno
        fiscalNumber = this@deepCopy.fiscalNumber
        fiscalCode1 = this@deepCopy.fiscalCode1
        fiscalCode2 = this@deepCopy.fiscalCode2
        fiscalId = this@deepCopy.fiscalId
        fiscalQrCode = this@deepCopy.fiscalQrCode
        emailTo = this@deepCopy.emailTo
        // These values are assigned directly and not passed through Gson like the nested lists.
        otherData = this@deepCopy.otherData
        priceCode = this@deepCopy.priceCode
        reference = this@deepCopy.reference
        allowedPaymentTypes = this@deepCopy.allowedPaymentTypes
        additionalInfo = this@deepCopy.additionalInfo
        rounding = this@deepCopy.rounding
        isProcessed = this@deepCopy.isProcessed
        pairingUId = this@deepCopy.pairingUId
        lastUsedUuidForPortal = this@deepCopy.lastUsedUuidForPortal
        parkedState = this@deepCopy.parkedState
    }

    return ReceiptDeepCopy(receipt, deepCopyReceiptProducts, deepCopyPayments, deepCopyReceiptContacts)
}
