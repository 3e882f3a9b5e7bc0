/*
 * Reads and writes rows of the printerEntity table through a SQLDelight driver, converting column
 * values with the adapters held in PrinterEntity.Adapter. The generic printers query hands each
 * cursor row, by column position, to caller-supplied code, and the overload without arguments uses
 * it to build PrinterEntity objects. Each write method runs one statement and then notifies
 * listeners of the printerEntity table, so Query objects from printers are told to re-run.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class PrinterQueries(
  driver: SqlDriver,
  private val printerEntityAdapter: PrinterEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index, so the mapping assumes SELECT * returns id, printer_number, name,
   * usage_modes, active, protocol, ip_address, port in that order. The first three are asserted
   * non-null with !!. A null in any other column skips its adapter and reaches the mapper as null.
   */
  public fun <T : Any> printers(mapper: (
    id: Long,
    printer_number: Int,
    name: String,
    usage_modes: List<Int>?,
    active: Boolean?,
    protocol: Int?,
    ip_address: String?,
    port: Int?,
  ) -> T): Query<T> = Query(589483878, arrayOf("printerEntity"), driver, "Printer.sq",
      "printers", """
  |SELECT *
  |FROM printerEntity
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      printerEntityAdapter.printer_numberAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3)?.let { printerEntityAdapter.usage_modesAdapter.decode(it) },
      cursor.getBoolean(4),
      cursor.getLong(5)?.let { printerEntityAdapter.protocolAdapter.decode(it) },
      cursor.getString(6),
      cursor.getLong(7)?.let { printerEntityAdapter.portAdapter.decode(it) }
    )
  }

  public fun printers(): Query<PrinterEntity> = printers { id, printer_number, name, usage_modes,
      active, protocol, ip_address, port ->
    PrinterEntity(
      id,
      printer_number,
      name,
      usage_modes,
      active,
      protocol,
      ip_address,
      port
    )
  }

  /**
   * Changes every row, since there is no WHERE clause.
   */
  public fun setAllPrintersToInactive() {
    driver.execute(779853451, """
        |UPDATE printerEntity
        |SET active = 0
        """.trimMargin(), 0)
    notifyQueries(779853451) { emit ->
      emit("printerEntity")
    }
  }

  /**
   * Bind indices follow the INSERT column list, where active comes last at index 7, not the SELECT
   * order, where it sits at index 4. A row whose key conflicts is replaced instead of failing.
   */
  public fun insertOrReplace(printerEntity: PrinterEntity) {
    driver.execute(381927467, """
        |INSERT OR REPLACE INTO printerEntity(
        |    id,
        |    printer_number,
        |    name,
        |    usage_modes,
        |    protocol,
        |    ip_address,
        |    port,
        |    active
        |) VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindLong(0, printerEntity.id)
          bindLong(1,
              printerEntityAdapter.printer_numberAdapter.encode(printerEntity.printer_number))
          bindString(2, printerEntity.name)
          bindString(3,
              printerEntity.usage_modes?.let { printerEntityAdapter.usage_modesAdapter.encode(it) })
          bindLong(4,
              printerEntity.protocol?.let { printerEntityAdapter.protocolAdapter.encode(it) })
          bindString(5, printerEntity.ip_address)
          bindLong(6, printerEntity.port?.let { printerEntityAdapter.portAdapter.encode(it) })
          bindBoolean(7, printerEntity.active)
        }
    notifyQueries(381927467) { emit ->
      emit("printerEntity")
    }
  }

  /**
   * A null protocol is bound as NULL and clears the column. An id with no matching row changes
   * nothing, yet listeners are still notified.
   */
  public fun updateProtocol(protocol: Int?, id: Long) {
    driver.execute(-1733093234, """
        |UPDATE printerEntity
        |SET protocol = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, protocol?.let { printerEntityAdapter.protocolAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-1733093234) { emit ->
      emit("printerEntity")
    }
  }

  public fun updateIpAndPort(ip_address: String?, port: Int?, id: Long) {
    driver.execute(332347547, """
        |UPDATE printerEntity
        |SET ip_address = ?,
        |    port = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindString(0, ip_address)
          bindLong(1, port?.let { printerEntityAdapter.portAdapter.encode(it) })
          bindLong(2, id)
        }
    notifyQueries(332347547) { emit ->
      emit("printerEntity")
    }
  }
}
