/*
 * Room data-access interface for the print_document table. Reads and deletes come in two forms:
 * one covers every row and one is limited to a single printer_config_id, so queued documents can
 * be handled per printer configuration.
 */
package sk.aldatra.printer.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import sk.aldatra.printer.room.entity.PrintDocumentEntity

@Dao
interface PrintDocumentDao {
    @Insert
    fun insertDocument(printDocumentEntity: PrintDocumentEntity): Long

    @Query("SELECT * FROM print_document")
    fun allDocuments(): List<PrintDocumentEntity>

    @Query("SELECT * FROM print_document WHERE printer_config_id = :printerConfigId")
    fun allDocuments(printerConfigId: Long): List<PrintDocumentEntity>

    @Query("DELETE FROM print_document")
    fun deleteDocuments()

    @Query("DELETE FROM print_document WHERE printer_config_id = :printerConfigId")
    fun deleteDocuments(printerConfigId: Long)

    /**
     * Matches the row by document_id and returns how many rows were deleted, which is zero if none
     * matched.
     */
    @Delete
    fun removeDocument(printDocumentEntity: PrintDocumentEntity): Int

    @Query("SELECT MAX(priority) from print_document")
    fun getMaxPriorityValue(): Int
}
