/*
 * Room entity describing one printer configuration: a display name, a model code, and the network
 * address and port. Equality and hashing use those four fields and ignore the database id.
 */
package sk.aldatra.printer.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "printer_configuration")
data class PrinterConfigurationEntity(
    var printerConfigName: String,
    var printerModel: Int,
    var ipAddress: String,
    var port: Int
) {
    /**
     * Room treats only 0 as unset. With this default of 1, a new entity passed to the REPLACE
     * insert overwrites configuration 1 unless its id is changed first.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "printer_config_id")
    var printerConfigId: Long = DEFAULT_PRINTER_CONFIG_ID

    companion object {
        const val DEFAULT_PRINTER_CONFIG_ID: Long = 1
        /**
         * Codes stored in printerModel.
         */
        const val PRINTER_EMULATED_LOGGER: Int = 0
        const val PRINTER_NETWORK_EPSON: Int = 1
    }

    override fun toString() =
        "printerConfigId: $printerConfigId\n" +
            "printerConfigName: $printerConfigName\n" +
            "printerModel: $printerModel\n" +
            "ipAddress: $ipAddress\n" +
            "port: $port"

    override fun equals(other: Any?) =
        this === other || (other is PrinterConfigurationEntity &&
            printerConfigName == other.printerConfigName && printerModel == other.printerModel
            && ipAddress == other.ipAddress && port == other.port)

    override fun hashCode(): Int {
        var result = printerConfigName.hashCode()
        result = result * 31 + printerModel
        result = result * 31 + ipAddress.hashCode()
        result = result * 31 + port
        return result
    }
}
