package sk.aldatra.parking.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entita reprezentujúca konfiguráciu parkovacého zariadenia
 * Entity represents parking configuration
 * @param parkingConfigName - parking configuration's name
 * @param parkingKind - there is a different kind of how accounting data are processed
 * @param ipAddress - ip address
 * @param port - port
 */
@Entity(tableName = "parking_config_table")
data class ParkingConfigurationEntity(
    @ColumnInfo(name = "parking_config_name")
    var parkingConfigName: String,
    @ColumnInfo(name = "parking_kind")
    var parkingKind: Int = PARKING_LOCAL_NO_NAME,
    @ColumnInfo(name = "ip_address")
    var ipAddress: String = LOCALHOST_IP,
    @ColumnInfo(name = "port")
    var port: Int = DEFAULT_PORT
) {
    /**
     * Room treats only 0 as unset here, so with a default of 1 a fresh configuration is written
     * with id 1, the same id that ParkingDataEntity.parkingConfigId uses by default, unless the id
     * is changed first.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "parking_config_id")
    var parkingConfigId: Long = DEFAULT_PARKING_CONFIG_ID

    override fun toString(): String {
        return "parkingConfigId: $parkingConfigId\n" +
                "parkingConfigName: $parkingConfigName\n" +
                "parkingKind: $parkingKind\n" +
                "ipAddress: $ipAddress\n" +
                "port: $port"
    }

    /**
     * The id is left out, so a configuration read back from the table equals a new one with the
     * same name, kind, address and port.
     */
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ParkingConfigurationEntity -> false
            parkingConfigName != other.parkingConfigName -> false
            parkingKind != other.parkingKind -> false
            ipAddress != other.ipAddress -> false
            port != other.port -> false
            else -> true
        }


    /**
     * Hashes the same four fields that equals compares, keeping equal objects at equal hashes.
     */
    override fun hashCode(): Int {
        var result = parkingConfigName.hashCode()
        result = 31 * result + parkingKind
        result = 31 * result + ipAddress.hashCode()
        result = 31 * result + port
        return result
    }

    companion object {
        const val PARKING_VOID = 0
        const val PARKING_LOCAL_NO_NAME = 10
        const val PARKING_LOCAL_NAMED = 11
        const val PARKING_LOCAL_TABLES = 12
        const val PARKING_FP_REMOTE_NO_NAME = 20
        const val PARKING_FP_REMOTE_NAMED = 21
        const val PARKING_FP_REMOTE_TABLES = 22
        const val PARKING_OBERON = 30

        /**
         * Serves both as this id's default and as the default configuration reference of data
         * rows.
         */
        const val DEFAULT_PARKING_CONFIG_ID = 1L
        const val LOCALHOST_IP = "127.0.0.1"
        const val DEFAULT_PORT = 4777
    }
}
