/*
 * Picks the document type key for a receipt paid without tax. A default comes from the receipt's
 * own documentType and can be overridden by the document type stored on the PaymentType row of the
 * first payment.
 */
package com.zallador.a3pos.fragments.receipts

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.PaymentType
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.payment.Payment
import java.sql.SQLException

object ReceiptUtil {

    @JvmStatic
    fun Receipt.getDocumentTypeForNoTaxPayment(
        payments: List<Payment>?,
        dbHelper: DBHelper
    ): String {
        // -1 marks a null or empty payment list and skips the database lookup.
        val paymentType: Int = payments?.firstOrNull()?.type ?: -1
        // A documentType of 40 gives "DeliveryNote"; any other value gives "UserDoc_108".
        var pref = if (this.documentType == 40) {
            "DeliveryNote"
        } else {
            "UserDoc_108"
        }
        if (paymentType > -1) {
            try {
                val foundPaymentType = dbHelper.getDao<com.j256.ormlite.dao.Dao<PaymentType, Int>, PaymentType>(
                    PaymentType::class.java
                ).queryForId(paymentType)
                if (foundPaymentType != null) {
                    // Zero means no override. For example, a stored value of 5 yields "UserDoc_5".
                    if (foundPaymentType.documentType != 0) {
                        pref = "UserDoc_" + foundPaymentType.documentType
                    }
                }
            } catch (e: SQLException) {
                // If the lookup fails, the default key chosen above is returned.
                e.printStackTrace()
            }
        }
        return pref
    }
}
