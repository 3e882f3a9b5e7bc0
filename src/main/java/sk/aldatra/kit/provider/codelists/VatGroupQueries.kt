/*
 * Wraps the vatGroupEntity table in SQLDelight calls. The two read queries pass each cursor row
 * through the adapter's decoders into a caller-supplied mapper, or into VatGroupEntity by default.
 * The insert and delete statements encode values, execute through the driver, then notify
 * listeners on the table so that live Query results re-run.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.Instant

public class VatGroupQueries(
  driver: SqlDriver,
  private val vatGroupEntityAdapter: VatGroupEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 4, so the SELECT * result must keep id, vat_index,
   * valid_from, valid_to, value in that order, and each !! requires a non-null column.
   */
  public fun <T : Any> vatGroups(mapper: (
    id: Long,
    vat_index: Int,
    valid_from: Instant,
    valid_to: Instant,
    value: Double,
  ) -> T): Query<T> = Query(1_774_952_222, arrayOf("vatGroupEntity"), driver, "VatGroup.sq",
      "vatGroups", "SELECT * FROM vatGroupEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      vatGroupEntityAdapter.vat_indexAdapter.decode(cursor.getLong(1)!!),
      vatGroupEntityAdapter.valid_fromAdapter.decode(cursor.getString(2)!!),
      vatGroupEntityAdapter.valid_toAdapter.decode(cursor.getString(3)!!),
      cursor.getDouble(4)!!
    )
  }

  public fun vatGroups(): Query<VatGroupEntity> = vatGroups { id, vat_index, valid_from, valid_to,
      value ->
    VatGroupEntity(
      id,
      vat_index,
      valid_from,
      valid_to,
      value
    )
  }

  /**
   * Maps rows exactly as vatGroups does, but the columns are named, so the positional reads do not
   * depend on the table's column order.
   */
  public fun <T : Any> selectVatGroupsFor29Migration(mapper: (
    id: Long,
    vat_index: Int,
    valid_from: Instant,
    valid_to: Instant,
    value: Double,
  ) -> T): Query<T> = Query(1_932_565_056, arrayOf("vatGroupEntity"), driver, "VatGroup.sq",
      "selectVatGroupsFor29Migration",
      "SELECT id, vat_index, valid_from, valid_to, value FROM vatGroupEntity") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      vatGroupEntityAdapter.vat_indexAdapter.decode(cursor.getLong(1)!!),
      vatGroupEntityAdapter.valid_fromAdapter.decode(cursor.getString(2)!!),
      vatGroupEntityAdapter.valid_toAdapter.decode(cursor.getString(3)!!),
      cursor.getDouble(4)!!
    )
  }

  public fun selectVatGroupsFor29Migration(): Query<VatGroupEntity> =
      selectVatGroupsFor29Migration { id, vat_index, valid_from, valid_to, value ->
    VatGroupEntity(
      id,
      vat_index,
      valid_from,
      valid_to,
      value
    )
  }

  /**
   * id is not bound, so its value comes from the table itself. Under OR REPLACE, a row that
   * clashes on a unique constraint is replaced rather than making the insert fail.
   */
  public fun insertOrReplaceVatGroup(
    vat_index: Int,
    valid_from: Instant,
    valid_to: Instant,
    value: Double,
  ) {
    driver.execute(-1_088_008_049, """
        |INSERT OR REPLACE INTO vatGroupEntity(
        |    vat_index,
        |    valid_from,
        |    valid_to,
        |    value
        |) VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindLong(0, vatGroupEntityAdapter.vat_indexAdapter.encode(vat_index))
          bindString(1, vatGroupEntityAdapter.valid_fromAdapter.encode(valid_from))
          bindString(2, vatGroupEntityAdapter.valid_toAdapter.encode(valid_to))
          bindDouble(3, value)
        }
    // Notifying after the write lets any active query on vatGroupEntity re-run and see the new
    // row.
    notifyQueries(-1_088_008_049) { emit -> emit("vatGroupEntity") }
  }

  public fun deleteAllVatGroups() {
    // Removes every row. The notification that follows lets listeners see the empty table.
    driver.execute(406_281_062, """DELETE FROM vatGroupEntity""", 0)
    notifyQueries(406_281_062) { emit -> emit("vatGroupEntity") }
  }
}
