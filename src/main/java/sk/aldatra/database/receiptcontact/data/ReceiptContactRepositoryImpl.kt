/*
 * Saves receipt contacts through the ORMLite DAO that the given DBHelper supplies, logging any
 * failure before rethrowing it.
 */
package sk.aldatra.database.receiptcontact.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.db.ReceiptContact
import com.j256.ormlite.dao.Dao
import sk.aldatra.database.receiptcontact.domain.ReceiptContactRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class ReceiptContactRepositoryImpl(
  private val dbHelper: DBHelper,
) : ReceiptContactRepository {

  private val log by lazy { Logging(ReceiptContactRepositoryImpl::class.java.simpleName) }

  /**
   * This is built lazily, so the DAO lookup runs on the first save rather than at construction,
   * and only once.
   */
  private val receiptContactDao: Dao<ReceiptContact, Long> by lazy {
    dbHelper.getDao(ReceiptContact::class.java)
  }

  override fun createOrUpdate(receiptContact: ReceiptContact) {
    // Failures are logged and rethrown, so the caller can tell whether the contact was saved.
    try {
      // ORMLite inserts the contact when no row has its id and otherwise updates that row.
      receiptContactDao.createOrUpdate(receiptContact)
    } catch (e: Exception) {
      log { Event.Error.Verbose(e) }
      throw e
    }
  }
}
