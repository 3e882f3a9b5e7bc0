/*
 * Room entity for the customer_cards table: one row per card, tied to a contact by that contact's
 * local row id and to a portal by p_id. Every column is named explicitly, so stored names differ
 * from Java names, e.g. cardNumber is stored as number.
 */
package sk.aldatra.contacts.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A customer card of a contact; contact_fetk holds the local id of its contact.
 */
@Entity(tableName = "customer_cards")
public class CustomerCardEntity {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "customer_card_id")
    private long id;

    /**
     * Holds ContactEntity.id, which Room generates on insert, so the contact must be inserted
     * before its card can point to it; no foreign key is declared, so Room checks nothing here.
     */
    @ColumnInfo(name = "contact_fetk")
    private long contactId;

    @ColumnInfo(name = "number")
    private String cardNumber;

    @ColumnInfo(name = "uuid")
    private String uuid;

    @ColumnInfo(name = "active")
    private boolean active;

    @ColumnInfo(name = "p_id")
    private int portalId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPortalId() {
        return portalId;
    }

    public void setPortalId(int portalId) {
        this.portalId = portalId;
    }
}
