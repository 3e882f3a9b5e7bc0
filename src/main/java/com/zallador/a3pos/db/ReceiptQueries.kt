package com.zallador.a3pos.db

import android.content.Context
import java.sql.SQLException
import kotlin.jvm.JvmStatic
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

object ReceiptQueries {

    private val log by lazy { Logging(javaClass.simpleName) }

    /**
     * Determines if all products part of the receipt refuse storno operation.
     *
     * @param receiptUniqueId the identifier of [Receipt]
     * @return true if every [ReceiptProduct] refuses storno operation and its absolute amount does not
     * exceed its absolute cancelled quantity, otherwise false
     */
    @JvmStatic
    fun allProductsRefusesStorno(context: Context, receiptUniqueId: Long): Boolean {
        // Stays true when the query throws SQLException, since the error is only logged. A receipt
        // with no products also counts 0 rows and gives true.
        var result = true
        try {
            // Counts products that break the rule: storno allowed, or |amount| above
            // |canceledQuantity|, with NULL taken as 0. For example, amount -2 with
            // canceledQuantity null gives 2 > 0, so it is counted and the result is false.
            result =
                DBHelper.getInstance(context)
                    .getDao(ReceiptProduct::class.java)
                    .queryRawValue(
                        "SELECT COUNT(*) FROM receiptProducts WHERE receipt_uniqueId = ? AND (refuseStorno = 0 OR ABS(amount) > ABS(IFNULL(canceledQuantity, 0)))",
                        receiptUniqueId.toString()) == 0L
        } catch (e: SQLException) {
            log { Event.Error.Critical(e) }
        }

        return result
    }

    /**
     * Determines if storno of the receipt can proceed, i.e. no product part of the receipt refuses storno
     * and no product has a cancelled quantity greater than its amount (compared as absolute values).
     *
     * @return true if no [ReceiptProduct] of the receipt has refuseStorno set to 1 and no cancelled
     * quantity exceeds its amount, otherwise false
     */
    @JvmStatic
    fun canProceedReceiptStorno(context: Context, receiptUniqueId: Long): Boolean {
        // Also true when the receipt has no products; false on SQLException.
        var result = true

        try {
            // Counts blockers: refuseStorno 1, or |amount| below |canceledQuantity|. For example,
            // amount 3 with canceledQuantity -5 gives 3 < 5, so the result is false. Equal values
            // do not block.
            result =
                DBHelper.getInstance(context).getDao(ReceiptProduct::class.java)
                    .queryRawValue("SELECT COUNT(*) FROM receiptProducts WHERE receipt_uniqueId = ? AND (refuseStorno = 1 OR ABS(amount) < ABS(IFNULL(canceledQuantity, 0)))",
                    receiptUniqueId.toString()
                    ) == 0L
        } catch (e: SQLException) {
            result = false
            log { Event.Error.Critical(e) }
        }

        return result
    }
}
