/*
 * Writes to the measureUnitEntity table through a SqlDriver. The upsert converts id, decimal
 * places, default value and type to longs with the supplied adapter, binding only name directly.
 * The delete empties the table. Each method then notifies the listeners of the tables it names.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class MeasureUnitQueries(
  driver: SqlDriver,
  private val measureUnitEntityAdapter: MeasureUnitEntity.Adapter
) : TransacterImpl(driver) {
  public fun insertOrReplaceMeasureUnit(measureUnitEntity: MeasureUnitEntity): Unit {
    // INSERT OR REPLACE swaps out any row that clashes on a unique key rather than failing; the
    // same number identifies this statement to the driver and to notifyQueries.
    driver.execute(-878289345, """
        |INSERT OR REPLACE INTO measureUnitEntity(
        |    id,
        |    name,
        |    decimal_places,
        |    default_value,
        |    type
        |) VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindLong(0, measureUnitEntityAdapter.idAdapter.encode(measureUnitEntity.id))
          bindString(1, measureUnitEntity.name)
          bindLong(2,
              measureUnitEntityAdapter.decimal_placesAdapter.encode(measureUnitEntity.decimal_places))
          bindLong(3,
              measureUnitEntityAdapter.default_valueAdapter.encode(measureUnitEntity.default_value))
          bindLong(4, measureUnitEntityAdapter.typeAdapter.encode(measureUnitEntity.type))
        }
    // Notifying after the write lets queries that observe measureUnitEntity run again and see the
    // new row.
    notifyQueries(-878289345) { emit ->
      emit("measureUnitEntity")
    }
  }

  public fun deleteAllMeasureUnits(): Unit {
    driver.execute(217595058, """DELETE FROM measureUnitEntity""", 0)
    // Listeners of barcodeEntity and billItemEntity are told as well as those of
    // measureUnitEntity, so queries over all three refresh after the delete.
    notifyQueries(217595058) { emit ->
      emit("barcodeEntity")
      emit("billItemEntity")
      emit("measureUnitEntity")
    }
  }
}
