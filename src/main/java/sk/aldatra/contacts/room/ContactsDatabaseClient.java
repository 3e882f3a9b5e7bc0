/*
 * Provides the contacts Room database. The INSTANCE singleton and any client built with the public
 * constructor get the same database, because the static field behind it is filled only once under
 * the class lock.
 */
package sk.aldatra.contacts.room;

import android.content.Context;

import androidx.room.Room;

/**
 * Opens the contacts database once per process; the Hilt module and code outside the graph
 * (BaseDownloadContactsAsyncTask) share that one instance.
 */
public class ContactsDatabaseClient {

    /**
     * The first caller's context creates the singleton, and contexts passed later are ignored.
     */
    private static ContactsDatabaseClient instance;
    private static ContactsDatabase database;

    private final ContactsDatabase contactsDatabase;

    public ContactsDatabaseClient(Context context) {
        // The application context is preferred so that the database does not keep a shorter-lived
        // context. The passed context is used only when it has no application context.
        contactsDatabase = obtainDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized ContactsDatabaseClient INSTANCE(Context context) {
        if (instance == null) {
            instance = new ContactsDatabaseClient(context);
        }
        return instance;
    }

    private static synchronized ContactsDatabase obtainDatabase(Context context) {
        if (database == null) {
            // When the schema version changes without a migration, Room drops and rebuilds the
            // tables, so locally stored contacts are lost.
            database = Room.databaseBuilder(context, ContactsDatabase.class, ContactsDatabase.DB_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return database;
    }

    public ContactsDatabase getContactsDatabase() {
        return contactsDatabase;
    }
}
