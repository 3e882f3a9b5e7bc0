/*
 * Implements FinancialOperationRepository with an ORMLite DAO for FinancialOperation keyed by
 * Long, obtained from DBHelper. Each method is one DAO call wrapped in a try/catch.
 */
package sk.aldatra.database.financialoperation.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.FinancialOperation
import com.j256.ormlite.dao.Dao
import sk.aldatra.database.financialoperation.domain.FinancialOperationRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

/**
 * Every method logs exceptions. Writes fail silently and getById returns null, so those callers
 * cannot tell a failure from missing data; the closure query rethrows after logging.
 */
class FinancialOperationRepositoryImpl(
    dbHelper: DBHelper
) : FinancialOperationRepository {

    private val log by lazy { Logging(FinancialOperationRepositoryImpl::class.java.simpleName) }

    /**
     * The DAO is created on first use. If getDao throws, the exception lands in the try block of
     * whichever method touched it first, and lazy retries on the next access.
     */
    private val financialOperationDao: Dao<FinancialOperation, Long> by lazy {
        dbHelper.getDao(FinancialOperation::class.java)
    }

    override fun createFinancialOperation(financialOperation: FinancialOperation) {
        try {
            financialOperationDao.create(financialOperation)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    /**
     * Inserts only when no row with this id exists. Otherwise the stored row is left unchanged.
     */
    override fun createFinancialOperationIfNotExists(financialOperation: FinancialOperation) {
        try {
            financialOperationDao.createIfNotExists(financialOperation)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    /**
     * Updates the row when its id already exists, and creates it otherwise.
     */
    override fun createOrUpdateFinancialOperation(financialOperation: FinancialOperation) {
        try {
            financialOperationDao.createOrUpdate(financialOperation)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
        }
    }

    /**
     * Does not switch dispatcher, so the blocking query runs on the calling coroutine's thread.
     */
    override suspend fun getFinancialOperationsBeforeClosure(): List<FinancialOperation> {
        return try {
            // The column name is a literal and must match FinancialOperation's mapping. When no
            // row has the flag set, the result is an empty list.
            financialOperationDao.queryBuilder()
                .where().eq("requireClosure", true)
                .query()
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
            throw exception
        }
    }

    override fun getById(id: Long): FinancialOperation? {
        return try {
            // queryForId returns null when no row has this id.
            financialOperationDao.queryForId(id)
        } catch (exception: Exception) {
            log { Event.Error.Verbose(exception) }
            null
        }
    }
}
