/*
 * Room data access for contact_tag_refs, the link rows that join contacts to tags. Links can be
 * added one at a time and cleared all at once, per tag or per contact.
 */
package sk.aldatra.contacts.room.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import sk.aldatra.contacts.room.entity.ContactContactTagCrossRef;

@Dao
public interface ContactContactTagCrossRefDao {
    /**
     * A link whose key collides with an existing row replaces that row instead of failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ContactContactTagCrossRef contactContactTagCrossRef);

    @Delete
    void delete(ContactContactTagCrossRef contactContactTagCrossRef);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(ContactContactTagCrossRef contactContactTagCrossRef);

    @Query("DELETE FROM contact_tag_refs")
    void clear();

    /**
     * Deletes only the links. The tag and its contacts stay stored.
     */
    @Query("DELETE FROM contact_tag_refs WHERE contact_tag_id = :contactTagId")
    void clearByContactTagId(long contactTagId);

    /**
     * Deletes only the links of one contact, so the contact's tags can be written again
     * afterwards.
     */
    @Query("DELETE FROM contact_tag_refs WHERE contact_id = :contactId")
    void clearByContactId(long contactId);

    @Query("SELECT * FROM contact_tag_refs")
    List<ContactContactTagCrossRef> getAll();
}
