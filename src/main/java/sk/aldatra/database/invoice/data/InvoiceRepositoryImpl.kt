/*
 * Stores and reads invoices through an ORMLite DAO taken from the shared database helper. Each
 * method wraps its DAO call in a try block and logs any exception; writes and deletes then return
 * quietly, lookup by id returns null, and the closure query rethrows. The DAO and logger are built
 * lazily, so constructing the repository does not touch the database.
 */
package sk.aldatra.database.invoice.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.Invoice
import com.j256.ormlite.dao.Dao
import kotlin.collections.emptyList
import sk.aldatra.database.invoice.domain.InvoiceRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class InvoiceRepositoryImpl(
    dbHelper: DBHelper,
) : InvoiceRepository {

    private val log by lazy { Logging(InvoiceRepositoryImpl::class.java.simpleName) }

    /**
     * Keyed by Long, the same id type taken by getById and deleteInvoice.
     */
    private val invoiceDao: Dao<Invoice, Long> by lazy {
        dbHelper.getDao(Invoice::class.java)
    }

    override fun createInvoiceIfNotExists(invoice: Invoice) {
        try {
            // ORMLite leaves an existing row with the same id unchanged.
            invoiceDao.createIfNotExists(invoice)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    override fun createOrUpdateInvoice(invoice: Invoice) {
        try {
            // ORMLite inserts when no row has this id and updates it otherwise.
            invoiceDao.createOrUpdate(invoice)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    override fun getById(id: Long): Invoice? {
        return try {
            invoiceDao.queryForId(id)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
            null
        }
    }

    override suspend fun deleteInvoice(id: Long) {
        try {
            invoiceDao.deleteById(id)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    override suspend fun getInvoicesBeforeClosure(): List<Invoice> {
        return try {
            // Filters on the requireClosure column; an empty result means no invoice is flagged.
            invoiceDao.queryBuilder()
                .where()
                .eq("requireClosure", true)
                .query()
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
            // A failed query is passed on to the caller.
            throw exception
        }
    }
}
