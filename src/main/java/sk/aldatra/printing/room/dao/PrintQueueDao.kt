/*
 * Synchronous Room DAO over printQueue: reads return all items, or one host device's items,
 * highest priority first, while writes insert or replace single rows and delete one row, one
 * device's rows or all rows.
 */
package sk.aldatra.printing.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sk.aldatra.printing.room.entity.PrintQueueItemEntity

@Dao
interface PrintQueueDao {

    /**
     * Sorts by the stored number, so a stored 5 comes before a stored 2, though the entity reports
     * both as HIGH.
     */
    @Query("SELECT * FROM printQueue ORDER BY priority DESC")
    fun getPrintQueueItems(): List<PrintQueueItemEntity>

    @Query("SELECT * FROM printQueue WHERE hostDeviceId = :hostDeviceId ORDER BY priority DESC")
    fun getPrintQueueItems(hostDeviceId: Long): List<PrintQueueItemEntity>

    @Query("SELECT MAX(priority) FROM printQueue")
    fun getMaxPriorityValue(): Int

    /**
     * A row with the same timestamp key is overwritten; the returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPrintQueueItemEntity(printQueueItemEntity: PrintQueueItemEntity): Long

    /**
     * Matches by the timestamp primary key and returns how many rows were removed, 0 if none.
     */
    @Delete
    fun removePrintQueueItemEntity(printQueueItemEntity: PrintQueueItemEntity): Int

    @Query("DELETE FROM printQueue")
    fun deleteAllPrintQueueItems()

    @Query("DELETE FROM printQueue WHERE hostDeviceId = :hostDeviceId")
    fun deleteAllPrintQueueItems(hostDeviceId: Long)
}
