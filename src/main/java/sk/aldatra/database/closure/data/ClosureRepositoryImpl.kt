/*
 * Creates closure records through an ORMLite DAO that DBHelper supplies lazily on first use.
 * createClosure inserts a row stamped with the current time, then reads back the row with the
 * highest id and reports that id.
 */
package sk.aldatra.database.closure.data

import com.zallador.a3pos.db.ClosureItem
import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.enums.ClosureType
import com.j256.ormlite.dao.Dao
import java.util.Date
import sk.aldatra.database.closure.domain.ClosureRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ClosureRepositoryImpl(
    dbHelper: DBHelper
) : ClosureRepository {

    private val log by lazy { Logging(ClosureRepositoryImpl::class.java.simpleName) }

    private val closureItemDao: Dao<ClosureItem, Long> by lazy {
        dbHelper.getDao(ClosureItem::class.java)
    }

    override fun createClosure(closureType: ClosureType): Long {
        try {
            closureItemDao.create(ClosureItem(0, Date(), closureType))
            // The new id is taken as the highest id in the table; -1 comes back when no row is
            // found or the insert or read throws.
            return getLastInsertedClosureItem()?.id?.toLong() ?: -1L
        }catch (e : Exception) {
            log { Event.Error.Verbose(e) }
            return -1L
        }
    }

    private fun getLastInsertedClosureItem(): ClosureItem? {
        return closureItemDao.queryBuilder().orderBy("id", false).queryForFirst()
    }

}
