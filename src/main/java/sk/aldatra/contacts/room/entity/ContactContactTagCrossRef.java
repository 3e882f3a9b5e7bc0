package sk.aldatra.contacts.room.entity;

/**
 * Links one contact to one tag by their ids. Both ids stay 0 until set.
 */
public class ContactContactTagCrossRef {

    private long contactId;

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
