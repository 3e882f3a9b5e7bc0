/*
 * Reads, upserts and deletes subPaymentTypeEntity rows through a SqlDriver. The read is a Query
 * registered under that table name. Both writes call notifyQueries with that same name after
 * executing, so listeners of that query are told to re-run.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class SubPaymentTypeQueries(
    driver: SqlDriver
) : TransacterImpl(driver) {
    /**
     * Maps each row by column position. id and payment_type_id are forced non-null with !!, so a
     * null in either throws, while name and value_ may be null.
     */
    fun <T : Any> subPaymentTypes(mapper: (
        id: Long,
        name: String?,
        value_: Double?,
        payment_type_id: Long,
    ) -> T): Query<T> = Query(1242398026, arrayOf("subPaymentTypeEntity"), driver,
            "SubPaymentType.sq", "subPaymentTypes",
            """
            |SELECT * FROM subPaymentTypeEntity
            """.trimMargin()) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getDouble(2),
            cursor.getLong(3)!!
        )
    }

    fun subPaymentTypes(): Query<SubPaymentTypeEntity> = subPaymentTypes { id, name, value_,
            payment_type_id ->
        SubPaymentTypeEntity(
            id,
            name,
            value_,
            payment_type_id
        )
    }

    /**
     * If the new row clashes with an existing unique key, INSERT OR REPLACE deletes the old row
     * and inserts this one. The zero-based bind indices follow the column list, so value_ fills
     * the value column.
     */
    fun insertOrReplaceSubPaymentType(subPaymentTypeEntity: SubPaymentTypeEntity): Unit {
      driver.execute(1802790735, """
          |INSERT OR REPLACE INTO subPaymentTypeEntity(
          |    id,
          |    name,
          |    value,
          |    payment_type_id
          |) VALUES (?, ?, ?, ?)
          """.trimMargin(), 4) {
        bindLong(0, subPaymentTypeEntity.id)
        bindString(1, subPaymentTypeEntity.name)
        bindDouble(2, subPaymentTypeEntity.value_)
        bindLong(3, subPaymentTypeEntity.payment_type_id)
      }
      notifyQueries(1802790735) { emit ->
        emit("subPaymentTypeEntity")
      }
    }

    /**
     * Listeners are notified even when no row matches the id.
     */
    fun deleteSubPaymentType(id: Long): Unit {
      driver.execute(848657428, """
          |DELETE FROM subPaymentTypeEntity
          |WHERE id = ?
          """.trimMargin(), 1) {
        bindLong(0, id)
      }
      notifyQueries(848657428) { emit ->
        emit("subPaymentTypeEntity")
      }
    }
}
