package sk.aldatra.contacts.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A contact type from the portal ("types" of the companies download).
 */
@Entity(tableName = "contact_tags")
public class ContactTagEntity {
    /**
     * TagWithContacts joins on this contact_tag_id column through the cross-reference table.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "contact_tag_id")
    private long id;

    /**
     * Boxed Short, so nr may be NULL.
     */
    @ColumnInfo(name = "nr")
    private Short number;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "p_id")
    private int portalId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Short getNumber() {
        return number;
    }

    public void setNumber(Short number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPortalId() {
        return portalId;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }
}
