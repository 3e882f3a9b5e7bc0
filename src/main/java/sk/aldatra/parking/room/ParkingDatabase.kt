/*
 * Declares the Room database at version 1, without an exported schema, over the parking data and
 * parking configuration tables; Room generates the class and the two DAO accessors.
 */
package sk.aldatra.parking.room

import androidx.room.Database
import androidx.room.RoomDatabase
import sk.aldatra.parking.room.dao.ParkingConfigDao
import sk.aldatra.parking.room.dao.ParkingDataDao
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity
import sk.aldatra.parking.room.entity.ParkingDataEntity

@Database(
    entities = [
        ParkingDataEntity::class,
        ParkingConfigurationEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
abstract class ParkingDatabase : RoomDatabase() {

    abstract fun parkingDataDao(): ParkingDataDao

    abstract fun parkingConfigDao(): ParkingConfigDao

    companion object {
        /**
         * File name of the database; opening it under another name would give a separate, empty
         * database.
         */
        const val DB_NAME = "parking-db"
    }
}
