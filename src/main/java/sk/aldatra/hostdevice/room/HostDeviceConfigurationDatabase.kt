/*
 * Room database with one table of host device configuration entities, at schema version 1 and
 * without an exported schema. Callers reach its rows only through the DAO returned by
 * hostDeviceConfigurationDao.
 */
package sk.aldatra.hostdevice.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import sk.aldatra.hostdevice.room.converter.CommunicationTypeConverter
import sk.aldatra.hostdevice.room.converter.ProtocolConverter
import sk.aldatra.hostdevice.room.converter.SetOfUsageModeConverter
import sk.aldatra.hostdevice.room.converter.IPv4AddressConverter
import sk.aldatra.hostdevice.room.dao.HostDeviceConfigurationDao
import sk.aldatra.hostdevice.room.entity.HostDeviceConfigurationEntity

@Database(
    entities = [
        HostDeviceConfigurationEntity::class
    ],
    version = 1,
    exportSchema = false
)
/**
 * Type converters registered on the database apply to every entity and DAO in it. This includes
 * IPv4AddressConverter, which the entity's own annotation does not list.
 */
@TypeConverters(
    ProtocolConverter::class,
    CommunicationTypeConverter::class,
    SetOfUsageModeConverter::class,
    IPv4AddressConverter::class
)
abstract class HostDeviceConfigurationDatabase : RoomDatabase() {
    abstract fun hostDeviceConfigurationDao(): HostDeviceConfigurationDao

    companion object {
        const val DB_NAME = "host-device-db"
    }
}
