/*
 * Writes price rows through a SQL driver. Each insert binds an entity's fields to nine
 * placeholders, converting the nullable code and dates with the supplied adapters, then notifies
 * listeners on the priceEntity table.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PriceQueries(
  driver: SqlDriver,
  private val priceEntityAdapter: PriceEntity.Adapter,
) : TransacterImpl(driver) {
  public fun insertOrReplacePrice(priceEntity: PriceEntity) {
    // The number identifies this statement to the driver. INSERT OR REPLACE overwrites any
    // existing row that conflicts on a unique key.
    driver.execute(772_361_549, """
        |INSERT OR REPLACE INTO priceEntity(
        |    id,
        |    article_id,
        |    ean,
        |    price_code_id,
        |    price_incl_vat,
        |    original_price_incl_vat,
        |    netto,
        |    date_from,
        |    date_to
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindLong(0, priceEntity.id)
          bindLong(1, priceEntity.article_id)
          bindString(2, priceEntity.ean)
          // A null code binds SQL NULL without calling the adapter.
          bindLong(3, priceEntity.price_code_id?.let { priceEntityAdapter.price_code_idAdapter.encode(it) })
          bindDouble(4, priceEntity.price_incl_vat)
          bindDouble(5, priceEntity.original_price_incl_vat)
          bindBoolean(6, priceEntity.netto)
          bindString(7, priceEntity.date_from?.let { priceEntityAdapter.date_fromAdapter.encode(it) })
          bindString(8, priceEntity.date_to?.let { priceEntityAdapter.date_toAdapter.encode(it) })
        }
    // Notifying under the same identifier makes queries observing priceEntity re-run after the
    // write.
    notifyQueries(772_361_549) { emit ->
      emit("priceEntity")
    }
  }
}
