/*
 * Room relation class that loads one contact_tags row together with every contact linked to it; a
 * DAO query selecting tags can return it directly.
 */
package sk.aldatra.contacts.room.relation;

import androidx.room.Embedded;
import androidx.room.Junction;
import androidx.room.Relation;

import java.util.List;

import sk.aldatra.contacts.room.entity.ContactContactTagCrossRef;
import sk.aldatra.contacts.room.entity.ContactEntity;
import sk.aldatra.contacts.room.entity.ContactTagEntity;

/**
 * A contact tag with the contacts linked to it through contact_tag_refs.
 */
public class TagWithContacts {
    @Embedded
    private ContactTagEntity tag;

    /**
     * Room runs a second query: the tag's contact_tag_id is matched to the cross-reference's
     * contact_tag_id, whose contact_id is then matched to ContactEntity.id; a tag with no links
     * gets an empty list.
     */
    @Relation(
            parentColumn = "contact_tag_id",
            entityColumn = "id",
            associateBy = @Junction(
                    value = ContactContactTagCrossRef.class,
                    parentColumn = "contact_tag_id",
                    entityColumn = "contact_id"
            )
    )
    private List<ContactEntity> contacts;

    public ContactTagEntity getTag() {
        return tag;
    }

    public void setTag(ContactTagEntity tag) {
        this.tag = tag;
    }

    public List<ContactEntity> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
    }
}
