/*
 * Room data access interface for host_device_configurations: it inserts, updates and reads rows,
 * observes them as a Flow and toggles the active flag for one row or for all rows. Apart from the
 * Flow query, every function is an ordinary blocking call.
 */
package sk.aldatra.hostdevice.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import sk.aldatra.hostdevice.room.entity.HostDeviceConfigurationEntity

@Dao
interface HostDeviceConfigurationDao {
    /**
     * ABORT makes inserting a row whose id already exists fail with a constraint error instead of
     * overwriting it.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(hostDeviceConfigurationEntity: HostDeviceConfigurationEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(hostDeviceConfigurationEntity: HostDeviceConfigurationEntity)

    @Query(value = "SELECT * FROM host_device_configurations WHERE id = :id")
    fun getById(id: Long): HostDeviceConfigurationEntity?

    @Query(value = "SELECT * FROM host_device_configurations WHERE active = 1 OR :activeOnly = 0")
    fun getAll(activeOnly: Boolean): List<HostDeviceConfigurationEntity>

    /**
     * Same filter as getAll: when activeOnly is false, ':activeOnly = 0' is true for every row, so
     * inactive rows are returned too. Room emits a fresh list whenever the table changes.
     */
    @Query(value = "SELECT * FROM host_device_configurations WHERE active = 1 OR :activeOnly = 0")
    fun getAllFlow(activeOnly: Boolean): Flow<List<HostDeviceConfigurationEntity>>

    @Query(value = "UPDATE host_device_configurations SET active = :active WHERE id = :id")
    fun setActiveById(id: Long, active: Boolean)

    @Query(value = "UPDATE host_device_configurations SET active = :active")
    fun setAllActive(active: Boolean)
}
