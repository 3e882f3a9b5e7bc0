/*
 * Room database holding the single barcodes table; Type columns pass through TypeConverter, and
 * the table is exposed through barcodesDao.
 */
package sk.aldatra.codelists.barcodes.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import sk.aldatra.codelists.barcodes.room.converter.TypeConverter
import sk.aldatra.codelists.barcodes.room.dao.BarcodesDao
import sk.aldatra.codelists.barcodes.room.entity.BarcodeEntity

@Database(entities = [BarcodeEntity::class], version = 1, exportSchema = true)
@TypeConverters(
    TypeConverter::class
)
abstract class BarcodesDatabase : RoomDatabase() {
    abstract fun barcodesDao(): BarcodesDao

    companion object {
        /**
         * Name to pass when building the database file.
         */
        const val DB_NAME = "barcodes-db"
    }
}
