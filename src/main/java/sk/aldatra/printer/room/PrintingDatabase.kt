/*
 * Room database holding two tables, print documents and printer configurations, at schema version
 * 1. Callers get one DAO per table from it, and Room generates the code behind both abstract
 * getters.
 */
package sk.aldatra.printer.room

import androidx.room.Database
import androidx.room.RoomDatabase
import sk.aldatra.printer.room.dao.PrintDocumentDao
import sk.aldatra.printer.room.dao.PrinterConfigDao
import sk.aldatra.printer.room.entity.PrintDocumentEntity
import sk.aldatra.printer.room.entity.PrinterConfigurationEntity

@Database(
    entities = [PrintDocumentEntity::class, PrinterConfigurationEntity::class],
    version = 1
)
abstract class PrintingDatabase: RoomDatabase() {
    abstract fun printDocumentDao(): PrintDocumentDao
    abstract fun printerConfigDao(): PrinterConfigDao
}
