/*
 * Writes one BarcodeEntity into the barcodeEntity table, replacing any row with a conflicting key,
 * then notifies listeners of that table. Short columns pass through the injected adapters; the
 * other values bind directly, nulls included.
 */
package sk.aldatra.kit.provider.codelists

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class BarcodeQueries(
    driver: SqlDriver,
    private val barcodeEntityAdapter: BarcodeEntity.Adapter,
) : TransacterImpl(driver) {
    public fun insertOrReplaceBarcode(barcodeEntity: BarcodeEntity) {
        // 452073147 is passed as the statement identifier and reused for the notification; 12 must
        // match the placeholders and binds.
        driver.execute(452073147,
            """INSERT OR REPLACE INTO barcodeEntity(
                |    id,
                |    article_id,
                |    ean,
                |    chr_1,
                |    chr_2,
                |    name,
                |    measure_unit_id,
                |    package_quantity,
                |    serial_number_enabled,
                |    serial_number_mask,
                |    order_value,
                |    active
                |) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 12) {
                // Bind indices are zero-based and follow the column order in the SQL text.
                bindLong(0, barcodeEntity.id)
                bindLong(1, barcodeEntity.article_id)
                bindString(2, barcodeEntity.ean)
                bindString(3, barcodeEntity.chr_1)
                bindString(4, barcodeEntity.chr_2)
                bindString(5, barcodeEntity.name)
                // A null Short stays null, so the adapter only encodes present values.
                bindLong(6, barcodeEntity.measure_unit_id?.let { barcodeEntityAdapter.measure_unit_idAdapter.encode(it) })
                bindLong(7, barcodeEntity.package_quantity?.let { barcodeEntityAdapter.package_quantityAdapter.encode(it) })
                bindBoolean(8, barcodeEntity.serial_number_enabled)
                bindString(9, barcodeEntity.serial_number_mask)
                bindLong(10, barcodeEntity.order_value)
                bindBoolean(11, barcodeEntity.active)
            }
        // Runs after the write so queries watching barcodeEntity are told to re-run and see the
        // new row.
        notifyQueries(452073147) { emit ->
            emit("barcodeEntity")
        }
    }
}
