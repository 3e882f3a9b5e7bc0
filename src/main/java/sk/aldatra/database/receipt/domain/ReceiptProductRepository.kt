/*
 * Contract for storing receipt products: a suspending date-range query plus non-suspending single
 * and bulk upserts. PersistReceiptUseCase calls createOrUpdateAll inside its transaction.
 */
package sk.aldatra.database.receipt.domain

import com.zallador.a3pos.db.ReceiptProduct
import kotlinx.datetime.LocalDateTime

interface ReceiptProductRepository {
    suspend fun getReceiptProductsBetweenDates(
        startDate: LocalDateTime,
        endDate: LocalDateTime
    ): List<ReceiptProduct>

    fun update(receiptProduct: ReceiptProduct)
    fun createOrUpdate(receiptProduct: ReceiptProduct)
    fun createOrUpdateAll(receiptProducts: Collection<ReceiptProduct>)
}
