package sk.aldatra.parking.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sk.aldatra.parking.room.entity.ParkingConfigurationEntity

/**
 * Deleting a configuration row cascades to parking_data_table, removing its data. Replacing an
 * existing id also deletes the old row first, so that configuration's data rows go too.
 */
@Dao
interface ParkingConfigDao {

    // Get all configurations at once
    @Query("SELECT * FROM parking_config_table")
    fun allParkingConfigs(): List<ParkingConfigurationEntity>

    // Get only one configuration by its id
    @Query("SELECT * FROM parking_config_table WHERE parking_config_id = :parkingConfigId ")
    fun getParkingConfig(parkingConfigId: Long): ParkingConfigurationEntity

    // Insert or replace a configuration - insert a new configuration to database or update an existing one
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateParkingConfiguration(parkingConfig: ParkingConfigurationEntity): Long

    // Remove a configuration from database
    @Delete
    fun removeParkingConfig(parkingConfig: ParkingConfigurationEntity): Int

    // Remove a configuration by its id from database
    @Query("DELETE FROM parking_config_table WHERE parking_config_id = :parkingConfigId")
    fun removeParkingConfig(parkingConfigId: Long)

    // Delete all configurations from database
    @Query("DELETE FROM parking_config_table")
    fun deleteParkingConfigs()
}
