package sk.aldatra.parking.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import sk.aldatra.parking.room.entity.ParkingDataEntity

@Dao
interface ParkingDataDao {

    // Get all parked data at once
    @Query("SELECT * FROM parking_data_table")
    fun allData(): List<ParkingDataEntity>

    /**
     * Only rows of one configuration, with no ORDER BY, so callers must not rely on row order.
     */
    @Query("SELECT * FROM parking_data_table WHERE parking_config_id = :parkingConfigId")
    fun allData(parkingConfigId: Long): List<ParkingDataEntity>

    // Insert data to parking
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertData(parkingDataEntity: ParkingDataEntity): Long

    // Remove data from parking
    @Delete
    fun removeData(parkingDataEntity: ParkingDataEntity): Int

    // Delete all data from parking
    @Query("DELETE FROM parking_data_table")
    fun deleteData()

    // Delete all data from parking through id of corresponding parking configuration
    @Query("DELETE FROM parking_data_table WHERE parking_config_id = :parkingConfigId")
    fun deleteData(parkingConfigId: Long)

    /**
     * On an empty table MAX returns SQL NULL, not a priority value, so callers must not rely on a
     * number here.
     */
    @Query("SELECT MAX(priority) FROM parking_data_table")
    fun getMaxPriorityValue(): Int
}
