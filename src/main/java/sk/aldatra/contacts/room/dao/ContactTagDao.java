/*
 * Declares Room's reads and writes for the contact_tags table, including a relation read that
 * pairs each tag with its linked contacts.
 */
package sk.aldatra.contacts.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

import sk.aldatra.contacts.room.entity.ContactTagEntity;
import sk.aldatra.contacts.room.relation.TagWithContacts;

@Dao
public interface ContactTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ContactTagEntity contactTagEntity);

    @Delete
    void delete(ContactTagEntity contactTagEntity);

    /**
     * Like insert, update replaces any row that its new values clash with on a unique constraint,
     * instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ContactTagEntity contactTagEntity);

    @Query("DELETE FROM contact_tags")
    void clear();

    @Query("SELECT * FROM contact_tags")
    List<ContactTagEntity> getAll();

    @Transaction
    @Query("SELECT * FROM contact_tags")
    List<TagWithContacts> getTagsWithContacts();

    /**
     * Returns only the tags whose p_id equals portalId; no match gives an empty list.
     */
    @Query("SELECT * FROM contact_tags WHERE p_id = :portalId")
    List<ContactTagEntity> getByPortalId(int portalId);
}
