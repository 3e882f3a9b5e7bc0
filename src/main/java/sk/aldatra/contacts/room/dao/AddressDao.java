/*
 * Room data access for the AddressEntity table. It offers inserts, updates and deletes by entity,
 * a full wipe, and reads either of all rows or of one row by portal id.
 */
package sk.aldatra.contacts.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import sk.aldatra.contacts.room.entity.AddressEntity;

@Dao
public interface AddressDao {
    /**
     * With REPLACE, a row with the same primary key is overwritten. The returned row id gives the
     * id Room generated for an entity whose id was 0.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AddressEntity addressEntity);

    /**
     * The returned row ids follow the order of the given list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<AddressEntity> addressEntities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(AddressEntity addressEntity);

    @Delete
    void delete(AddressEntity addressEntity);

    /**
     * Deletes every address, whatever contact it belongs to.
     */
    @Query("DELETE FROM AddressEntity")
    void clear();

    /**
     * The address a branch of the portal is stored under, or null.
     */
    @Query("SELECT * FROM AddressEntity WHERE portalId = :portalId LIMIT 1")
    AddressEntity getByPortalId(int portalId);

    @Query("SELECT * FROM AddressEntity")
    List<AddressEntity> getAll();
}
