/*
 * Builds a new DividingDocument from a Receipt by copying its type, uuid, totals, discounts,
 * products, parking object id and external id.
 */
package com.zallador.a3pos.db

import kotlin.jvm.JvmStatic

object ReceiptUtils {

    @JvmStatic
    fun Receipt.toDividingDocument(): DividingDocument = DividingDocument().apply {
        // Inside apply, bare names refer to the DividingDocument, so the receiver label is what
        // reads the Receipt.
        type = this@toDividingDocument.type
        uuid = this@toDividingDocument.uuid
        totalSum = this@toDividingDocument.totalSum
        discount = this@toDividingDocument.discount
        receiptProducts = this@toDividingDocument.products
        lastParkingObjectId = this@toDividingDocument.lastParkingObjectId
        amountDiscount = this@toDividingDocument.amountDiscount
        externalID = this@toDividingDocument.externalID
    }
}
