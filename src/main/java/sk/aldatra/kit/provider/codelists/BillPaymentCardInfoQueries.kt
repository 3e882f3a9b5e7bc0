/*
 * Provides SQLDelight-style access to card-payment details: reading the row for one bill payment,
 * summing accepted tips for a closure, and inserting a row. The entity adapter converts values in
 * both directions: it encodes them on insert and decodes them when reading. Bind and cursor
 * indexes 0–16 follow the table's column order. The select methods return lazy Query objects that
 * register listeners by table name. Insert then notifies that table name, so any active query
 * listening on it is told to re-run. Each select has a generic mapper form and an overload that
 * builds the result data class.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import kotlinx.datetime.Instant

import sk.aldatra.kit.provider.codelists.bills.data.model.BillPaymentCardInfoEntityType
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPayment
import sk.aldatra.kit.provider.codelists.bills.domain.model.BillPaymentCardInfo

/**
 * Transaction support comes from TransacterImpl. The adapter supplies the conversions for id,
 * bill_payment_id, type and date_time_utc, the only columns not stored as their Kotlin type.
 */
class BillPaymentCardInfoQueries(
    driver: SqlDriver,
    private val billPaymentCardInfoEntityAdapter: BillPaymentCardInfoEntity.Adapter,
) : TransacterImpl(driver) {
    /**
     * Reads columns by position, so these indexes must match the column order that SELECT *
     * returns. Columns 0–12 and 16 are unwrapped with !!, so a NULL there throws. Only vs, pan and
     * tip_amount (13–15) may be null. type is stored as a Long and decoded through the adapter.
     */
    fun <T : Any> selectBillPaymentCardInfo(
        bill_payment_id: BillPayment.Id,
        mapper: (
            BillPaymentCardInfo.Id,
            BillPayment.Id,
            is_accepted: Boolean,
            type: BillPaymentCardInfoEntityType,
            aid: String,
            tid: String,
            is_signature: Boolean,
            is_pin: Boolean,
            card_type: String,
            auth_code: String,
            message: String,
            card_hash: String,
            sequence_number: String,
            vs: String?,
            pan: String?,
            tip_amount: Double?,
            date_time_utc: Instant,
        ) -> T,
    ): Query<T> = SelectBillPaymentCardInfoQuery(bill_payment_id) { cursor ->
        mapper(
            billPaymentCardInfoEntityAdapter.idAdapter.decode(cursor.getString(0)!!),
            billPaymentCardInfoEntityAdapter.bill_payment_idAdapter.decode(cursor.getString(1)!!),
            cursor.getBoolean(2)!!,
            billPaymentCardInfoEntityAdapter.typeAdapter.decode(cursor.getLong(3)!!),
            cursor.getString(4)!!,
            cursor.getString(5)!!,
            cursor.getBoolean(6)!!,
            cursor.getBoolean(7)!!,
            cursor.getString(8)!!,
            cursor.getString(9)!!,
            cursor.getString(10)!!,
            cursor.getString(11)!!,
            cursor.getString(12)!!,
            cursor.getString(13),
            cursor.getString(14),
            cursor.getDouble(15),
            billPaymentCardInfoEntityAdapter.date_time_utcAdapter.decode(cursor.getString(16)!!),
        )
    }

    /**
     * The lambda parameter is named bill_payment_id_ so it does not shadow the method argument.
     */
    fun selectBillPaymentCardInfo(bill_payment_id: BillPayment.Id): Query<BillPaymentCardInfoEntity> =
        selectBillPaymentCardInfo(bill_payment_id) { id, bill_payment_id_, is_accepted, type, aid, tid, is_signature, is_pin, card_type, auth_code, message, card_hash, sequence_number, vs, pan, tip_amount, date_time_utc ->
            BillPaymentCardInfoEntity(
                id,
                bill_payment_id_,
                is_accepted,
                type,
                aid,
                tid,
                is_signature,
                is_pin,
                card_type,
                auth_code,
                message,
                card_hash,
                sequence_number,
                vs,
                pan,
                tip_amount,
                date_time_utc,
            )
        }

    /**
     * Both values are unwrapped with !!. An aggregate without GROUP BY returns one row, TOTAL
     * yields 0.0 and COUNT yields 0 when nothing matches, so neither is NULL.
     */
    fun <T : Any> tipsInfoByClosureId(closure_id: Long?, mapper: (tip_amount: Double, count: Long) -> T): Query<T> = TipsInfoByClosureIdQuery(closure_id) { cursor ->
        mapper(
            cursor.getDouble(0)!!,
            cursor.getLong(1)!!,
        )
    }

    fun tipsInfoByClosureId(closure_id: Long?): Query<TipsInfoByClosureId> = tipsInfoByClosureId(closure_id) { tip_amount, count ->
        TipsInfoByClosureId(
            tip_amount,
            count,
        )
    }

    fun insertBillPaymentCardInfoEntity(billPaymentCardInfoEntity: BillPaymentCardInfoEntity) {
        // The same integer identifies this statement to the driver and is passed to notifyQueries
        // below. OR ABORT makes a constraint conflict fail the statement rather than replace an
        // existing row.
        driver.execute(-512239657, """
            |INSERT OR ABORT INTO billPaymentCardInfoEntity(
            |    id,
            |    bill_payment_id,
            |    is_accepted,
            |    type,
            |    aid,
            |    tid,
            |    is_signature,
            |    is_pin,
            |    card_type,
            |    auth_code,
            |    message,
            |    card_hash,
            |    sequence_number,
            |    vs,
            |    pan,
            |    tip_amount,
            |    date_time_utc
            |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 17) {
            // Bind positions are zero-based and follow the column list above, so reordering either
            // one silently swaps values.
            bindString(0, billPaymentCardInfoEntityAdapter.idAdapter.encode(billPaymentCardInfoEntity.id))
            bindString(1, billPaymentCardInfoEntityAdapter.bill_payment_idAdapter.encode(billPaymentCardInfoEntity.bill_payment_id))
            bindBoolean(2, billPaymentCardInfoEntity.is_accepted)
            bindLong(3, billPaymentCardInfoEntityAdapter.typeAdapter.encode(billPaymentCardInfoEntity.type))
            bindString(4, billPaymentCardInfoEntity.aid)
            bindString(5, billPaymentCardInfoEntity.tid)
            bindBoolean(6, billPaymentCardInfoEntity.is_signature)
            bindBoolean(7, billPaymentCardInfoEntity.is_pin)
            bindString(8, billPaymentCardInfoEntity.card_type)
            bindString(9, billPaymentCardInfoEntity.auth_code)
            bindString(10, billPaymentCardInfoEntity.message)
            bindString(11, billPaymentCardInfoEntity.card_hash)
            bindString(12, billPaymentCardInfoEntity.sequence_number)
            // vs, pan and tip_amount may be null, in which case SQL NULL is bound.
            bindString(13, billPaymentCardInfoEntity.vs)
            bindString(14, billPaymentCardInfoEntity.pan)
            bindDouble(15, billPaymentCardInfoEntity.tip_amount)
            bindString(16, billPaymentCardInfoEntityAdapter.date_time_utcAdapter.encode(billPaymentCardInfoEntity.date_time_utc))
        }
        // Runs after the insert so listeners on billPaymentCardInfoEntity re-query. Both query
        // classes below listen on this table.
        notifyQueries(-512239657) { emit ->
            emit("billPaymentCardInfoEntity")
        }
    }

    /**
     * Keeps bill_payment_id as a field so every execute, including re-runs after a notification,
     * binds the same value.
     */
    private inner class SelectBillPaymentCardInfoQuery<out T : Any>(
        public val bill_payment_id: BillPayment.Id,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("billPaymentCardInfoEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("billPaymentCardInfoEntity", listener = listener)
        }

        /**
         * LIMIT 1 returns at most one row even if several share a bill_payment_id. With no ORDER
         * BY, which of them is returned is not fixed.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                1308614577,
                """
                |SELECT * FROM billPaymentCardInfoEntity
                |WHERE bill_payment_id = ?
                |LIMIT 1
                """.trimMargin(),
                mapper,
                1,
            ) {
                bindString(0, billPaymentCardInfoEntityAdapter.bill_payment_idAdapter.encode(bill_payment_id))
            }

        override fun toString(): String = "BillPaymentCardInfo.sq:selectBillPaymentCardInfo"
    }

    /**
     * Only accepted card payments with a non-zero, non-null tip are counted. For example, accepted
     * tips of 1.5, NULL and 2.0 give total 3.5 and count 2. The query joins three tables, so a
     * change to any of them must trigger a re-run.
     */
    private inner class TipsInfoByClosureIdQuery<out T : Any>(
        public val closure_id: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Registers the listener on every table in the join, unlike the single-table select.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("billPaymentCardInfoEntity", "billPaymentEntity", "billEntity", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("billPaymentCardInfoEntity", "billPaymentEntity", "billEntity", listener = listener)
        }

        // The SQL text depends on whether closure_id is null (IS vs =), so the statement is not cached.
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                null,
                """
                |SELECT
                |    TOTAL(tip_amount) AS total,
                |    COUNT(bpcie.id) AS count
                |FROM billPaymentCardInfoEntity bpcie
                |JOIN billPaymentEntity ON (bpcie.bill_payment_id = billPaymentEntity.id)
                |JOIN billEntity ON (billEntity.id = billPaymentEntity.bill_id)
                |WHERE
                |    closure_id ${ if (closure_id == null) "IS" else "=" } ? AND
                |    is_accepted = 1 AND
                |    IFNULL(bpcie.tip_amount, 0) != 0
                """.trimMargin(),
                mapper,
                1,
            ) {
                // A null closure_id binds SQL NULL. With the IS form it matches bills whose
                // closure_id is NULL, which "= NULL" never would. For example, null produces
                // "closure_id IS NULL", while 5 produces "closure_id = 5".
                bindLong(0, closure_id)
            }

        /**
         * Label that identifies this query in logs and debugging output.
         */
        override fun toString(): String = "BillPaymentCardInfo.sq:tipsInfoByClosureId"
    }
}
