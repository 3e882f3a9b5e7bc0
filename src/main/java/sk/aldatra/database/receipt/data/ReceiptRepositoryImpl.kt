/*
 * Saves and reads receipts through a lazily created ORMLite DAO. It also turns products into
 * receipt lines priced with the VAT rates that are valid on a given date. Only createOrUpdate
 * rethrows failures. update swallows errors, while getById and getAllFinishedReceiptList return
 * null or an empty list when an error occurs. saveProductListToReceipt makes no DAO call; it only
 * appends the converted lines to the receipt's products collection.
 */
package sk.aldatra.database.receipt.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Product
import com.zallador.a3pos.db.Receipt
import com.zallador.a3pos.db.ReceiptStatus
import com.zallador.a3pos.extensions.convertToReceiptProducts
import com.j256.ormlite.dao.Dao
import java.util.Date
import sk.aldatra.database.receipt.domain.ReceiptRepository
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class ReceiptRepositoryImpl(
    dbHelper: DBHelper,
    private val getValidVatListByDateUseCase: GetValidVatListByDateUseCase,
) : ReceiptRepository {

    private val log by lazy { Logging(ReceiptRepositoryImpl::class.java.simpleName) }

    private val receiptDao: Dao<Receipt, Long>
            by lazy { dbHelper.getDao(Receipt::class.java) }

    /**
     * Failures are logged and passed on, so PersistReceiptUseCase's transaction rolls back.
     */
    override fun createOrUpdate(receipt: Receipt) {
        try {
            receiptDao.createOrUpdate(receipt)
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            throw e
        }
    }

    /**
     * Unlike createOrUpdate, this logs a failure and swallows it.
     */
    override fun update(receipt: Receipt) {
        try {
            receiptDao.update(receipt)
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
        }
    }

    override suspend fun getById(id: Long): Receipt? = try {
        receiptDao.queryForId(id)
    } catch (e: Exception) {
        log { Event.Error.Verbose(e) }
        null
    }

    /**
     * Only receipts whose status column equals RS_PAYED count as finished.
     */
    override fun getAllFinishedReceiptList(): List<Receipt> = try {
        receiptDao.queryBuilder()
            .where()
            .eq("status", ReceiptStatus.RS_PAYED).query()
    } catch (e: Exception) {
        log { Event.Error.Verbose(e) }
        emptyList()
    }

    override fun saveProductListToReceipt(productList: List<Product>, receipt: Receipt) {
        // Passing null makes the overload look up VAT with the current time.
        saveProductListToReceipt(
            productList = productList,
            receipt = receipt,
            customDateForVat = null,
        )
    }

    override fun saveProductListToReceipt(
        productList: List<Product>,
        receipt: Receipt,
        customDateForVat: Date?,
    ) {
        val allReceiptProducts = productList
            .convertToReceiptProducts(
                receipt = receipt,
                validVatList = getValidVatListByDateUseCase(customDateForVat ?: Date())
            )

        receipt.products.addAll(allReceiptProducts)

    }
}
