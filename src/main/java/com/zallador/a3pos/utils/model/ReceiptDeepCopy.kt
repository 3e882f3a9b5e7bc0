/*
 * Groups a receipt with its product lines, payments and contacts, so that the whole receipt
 * travels as one value.
 */
package com.zallador.a3pos.utils.model

import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptContact
import com.zallador.a3pos.db.ReceiptProduct
import com.zallador.a3pos.payment.Payment

data class ReceiptDeepCopy(
    val receipt: Receipt,
    val receiptProducts: List<ReceiptProduct>,
    val payments: List<Payment>,
    val receiptContacts: List<ReceiptContact>,
)
