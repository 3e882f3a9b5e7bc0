/*
 * Room row for one barcode rule; ids come from the caller, and no two rows may share a prefix.
 */
package sk.aldatra.codelists.barcodes.room.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import sk.aldatra.codelists.barcodes.model.Barcode

@Entity(
    tableName = "barcodes_table",
    indices = [Index(value = ["prefix"], unique = true)]
)
data class BarcodeEntity(
    @PrimaryKey(autoGenerate = false)
    val id: Long,
    val type: Barcode.Type,
    val prefix: String,
    val mask: String,
)
