/*
 * Stores and queries receipt lines through ORMLite DAOs that are taken lazily from DBHelper on
 * first use. The single-item writes log a failure and swallow it, so callers of createOrUpdate and
 * update get no signal that it failed. The bulk write logs and rethrows instead. The date-range
 * read builds a join from receipt products to their receipts, filters on the receipt's date, and
 * returns an empty list on any error.
 */
package sk.aldatra.database.receipt.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptProduct
import com.j256.ormlite.dao.Dao
import kotlinx.datetime.LocalDateTime
import sk.aldatra.database.receipt.domain.ReceiptProductRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging
import sk.aldatra.utils.toDate

internal class ReceiptProductRepositoryImpl(
    private val dbHelper: DBHelper,
) : ReceiptProductRepository {

    private val log by lazy { Logging(ReceiptProductRepositoryImpl::class.java.simpleName) }

    /**
     * Used only to build the join in getReceiptProductsBetweenDates.
     */
    private val receiptDao: Dao<Receipt, Long>
            by lazy { dbHelper.getDao(Receipt::class.java) }

    private val receiptProductDao: Dao<ReceiptProduct, Long>
            by lazy { dbHelper.getDao(ReceiptProduct::class.java) }

    override fun createOrUpdate(receiptProduct: ReceiptProduct) {
        try {
            receiptProductDao.createOrUpdate(receiptProduct)
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    /**
     * The DAO updates the row matching the product's id, and any error stops here.
     */
    override fun update(receiptProduct: ReceiptProduct) {
        try {
            receiptProductDao.update(receiptProduct)
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    /**
     * The first failing product stops the rest and its error is passed on to the caller, so the
     * enclosing transaction of PersistReceiptUseCase rolls back the whole receipt.
     */
    override fun createOrUpdateAll(receiptProducts: Collection<ReceiptProduct>) {
        try {
            receiptProducts.forEach {
                receiptProductDao.createOrUpdate(it)
            }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            throw e
        }
    }

    override suspend fun getReceiptProductsBetweenDates(
        startDate: LocalDateTime,
        endDate: LocalDateTime,
    ): List<ReceiptProduct> = try {
        val receiptProductQueryBuilder = receiptProductDao.queryBuilder()
        val receiptQueryBuilder = receiptDao.queryBuilder()
        with(receiptQueryBuilder) {
            where().between("date", startDate.toDate(), endDate.toDate())
            // The where clause on the receipt builder limits which receipt products the joined
            // query returns.
            receiptProductQueryBuilder.join(this)
        }
        receiptProductQueryBuilder.query()
    } catch (e: Exception) {
        log { Event.Error.Verbose(e) }
        // The caller cannot tell an empty list from a failure apart from a date range that has no
        // products.
        emptyList()
    }
}
