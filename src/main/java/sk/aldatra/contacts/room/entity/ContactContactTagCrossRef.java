/*
 * Room entity for the contact_tag_refs join table, linking a contact id to a contact tag id; the
 * composite primary key lets each pair appear only once.
 */
package sk.aldatra.contacts.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

@Entity(tableName = "contact_tag_refs", primaryKeys = {"contact_id", "contact_tag_id"})
public class ContactContactTagCrossRef {

    @ColumnInfo(name = "contact_id")
    private long contactId;

    @ColumnInfo(name = "contact_tag_id")
    private long contactTagId;

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public long getContactTagId() {
        return contactTagId;
    }

    public void setContactTagId(long contactTagId) {
        this.contactTagId = contactTagId;
    }
}
