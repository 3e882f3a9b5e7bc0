/*
 * Room access to barcodes_table: writes are plain blocking calls, while reads return Flows that
 * emit again whenever the table changes.
 */
package sk.aldatra.codelists.barcodes.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow
import sk.aldatra.codelists.barcodes.room.entity.BarcodeEntity

@Dao
interface BarcodesDao {
    /**
     * REPLACE removes any row clashing on id or on the unique prefix, then inserts.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(barcodeEntity: BarcodeEntity)

    @Query("SELECT * FROM barcodes_table WHERE id = :id")
    fun getById(id: Long): Flow<BarcodeEntity>

    @Query("SELECT * FROM barcodes_table")
    fun getAll(): Flow<List<BarcodeEntity>>

    @Update
    fun update(barcodeEntity: BarcodeEntity)

    @Query("DELETE FROM barcodes_table")
    fun deleteAll()

    /**
     * Does nothing when no row has this id.
     */
    @Query("DELETE FROM barcodes_table WHERE id = :id")
    fun deleteById(id: Long)
}
