/*
 * Room data-access interface for the printer_configuration table. An insert replaces any existing
 * row with the same printer_config_id, so one call serves for both create and update. Removal
 * works by id, by entity or for the whole table.
 */
package sk.aldatra.printer.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

@Dao
interface PrinterConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdatePrinterConfiguration(printerConfig: PrinterConfigurationEntity): Long

    @Query("SELECT * FROM printer_configuration")
    fun allPrinterConfigs(): List<PrinterConfigurationEntity>

    /**
     * Null when no configuration has this id.
     */
    @Query("SELECT * FROM printer_configuration WHERE printer_config_id = :printerConfigId")
    fun getPrinterConfig(printerConfigId: Long): PrinterConfigurationEntity?

    @Query("DELETE FROM printer_configuration WHERE printer_config_id = :printerConfigId")
    fun removePrinterConfig(printerConfigId: Long)

    /**
     * Deletes by primary key and returns the number of rows removed.
     */
    @Delete
    fun removePrinterConfig(printerConfig: PrinterConfigurationEntity): Int

    @Query("DELETE FROM printer_configuration")
    fun deletePrinterConfigs()
}
