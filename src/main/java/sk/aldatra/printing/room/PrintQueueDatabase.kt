/*
 * Room database holding the printQueue table and handing out its DAO.
 */
package sk.aldatra.printing.room

import androidx.room.Database
import androidx.room.RoomDatabase
import sk.aldatra.printing.room.dao.PrintQueueDao
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

@Database(
    entities = [
        PrintQueueItemEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class PrintQueueDatabase: RoomDatabase() {

    abstract fun printQueueDao(): PrintQueueDao

    companion object {
        const val DB_NAME = "print-queue-db"
    }
}
