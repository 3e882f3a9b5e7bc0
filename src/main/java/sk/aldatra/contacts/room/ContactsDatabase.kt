/*
 * Declares the Room database for addresses, contacts, customer cards, tags and the contact–tag
 * cross-reference table. Each table is reached through its own abstract DAO getter, which Room
 * implements.
 */
package sk.aldatra.contacts.room

import androidx.room.Database
import androidx.room.RoomDatabase
import sk.aldatra.contacts.room.dao.AddressDao
import sk.aldatra.contacts.room.dao.ContactContactTagCrossRefDao
import sk.aldatra.contacts.room.dao.ContactDao
import sk.aldatra.contacts.room.dao.ContactTagDao
import sk.aldatra.contacts.room.dao.CustomerCardDao
import sk.aldatra.contacts.room.entity.AddressEntity
import sk.aldatra.contacts.room.entity.ContactContactTagCrossRef
import sk.aldatra.contacts.room.entity.ContactEntity
import sk.aldatra.contacts.room.entity.ContactTagEntity
import sk.aldatra.contacts.room.entity.CustomerCardEntity

/**
 * With exportSchema = false Room writes no schema file. Any later change to these entities needs a
 * version above 1 plus a migration or fallback.
 */
@Database(
    entities = [
        AddressEntity::class,
        ContactEntity::class,
        CustomerCardEntity::class,
        ContactTagEntity::class,
        ContactContactTagCrossRef::class,

        ],
    version = 1,
    exportSchema = false
)
abstract class ContactsDatabase : RoomDatabase() {

    abstract fun addressDao(): AddressDao

    abstract fun contactDao(): ContactDao
    abstract fun customerCardDao(): CustomerCardDao
    abstract fun contactTagDao(): ContactTagDao
    abstract fun contactContactTagCrossRefDao(): ContactContactTagCrossRefDao


    companion object {
        const val DB_NAME = "ContactsDatabase"
    }

}
