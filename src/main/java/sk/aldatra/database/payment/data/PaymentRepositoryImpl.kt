package sk.aldatra.database.payment.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.payment.Payment
import com.j256.ormlite.dao.Dao
import sk.aldatra.database.payment.domain.PaymentRepository
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class PaymentRepositoryImpl(
    private val dbHelper: DBHelper,
) : PaymentRepository {

    private val log by lazy { Logging(PaymentRepositoryImpl::class.java.simpleName) }

    private val paymentDao: Dao<Payment, Long>
            by lazy { dbHelper.getDao(Payment::class.java) }

    override fun createOrUpdateAll(payments: Collection<Payment>) {
        // One try spans the whole loop, so the first failing payment stops the rest, and the error
        // is logged and passed on to the caller.
        try {
            payments.forEach { paymentDao.createOrUpdate(it) }
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            throw e
        }
    }
}
