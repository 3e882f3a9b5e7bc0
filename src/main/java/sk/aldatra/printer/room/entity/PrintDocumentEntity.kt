/*
 * Room entity for one queued print document, holding its text, a hint, the owning printer
 * configuration, a priority and a creation timestamp. equals and hashCode use only data and hint.
 */
package sk.aldatra.printer.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "print_document")
data class PrintDocumentEntity(
    var data: String,
    var hint: String
) {
    /**
     * Zero means unset, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "document_id")
    var documentId: Long = 0

    @ColumnInfo(name = "printer_config_id")
    var printerConfigId: Long = PrinterConfigurationEntity.DEFAULT_PRINTER_CONFIG_ID

    /**
     * Reads normalise the stored value, so a stored 5 or -1 comes back as PRIORITY_HIGH (2).
     */
    @ColumnInfo(name = "priority")
    var priority: Int = PRIORITY_NORMAL
        // Any value other than low or normal is treated as high
        get() = when (field) {
            PRIORITY_LOW -> PRIORITY_LOW
            PRIORITY_NORMAL -> PRIORITY_NORMAL
            else -> PRIORITY_HIGH
        }

    /**
     * Set when the object is constructed, not when the row is inserted.
     */
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = System.currentTimeMillis()

    override fun toString() =
        "documentId: $documentId\n" +
            "printerConfigId: $printerConfigId\n" +
            "hint: $hint\n" +
            "priority: $priority\n" +
            "timestamp: $timestamp\n" +
            "data:\n$data"

    override fun equals(other: Any?) =
        this === other || (other is PrintDocumentEntity && data == other.data && hint == other.hint)

    override fun hashCode() = data.hashCode() * 31 + hint.hashCode()

    companion object {
        const val PRIORITY_LOW = 0
        const val PRIORITY_NORMAL = 1
        const val PRIORITY_HIGH = 2
    }
}
