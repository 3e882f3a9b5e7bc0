/*
 * Supplies the contacts Room database to Hilt, built from the application context.
 */
package sk.aldatra.contacts.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.contacts.room.ContactsDatabase
import sk.aldatra.contacts.room.ContactsDatabaseClient

@InstallIn(SingletonComponent::class)
@Module
object ContactsDatabaseModule {

    @Provides
    @Singleton
    fun provideContactsDatabase(
        @ApplicationContext applicationContext: Context
    ): ContactsDatabase {
        // Because of @Singleton, this client is created once and its database is reused for every
        // injection.
        return ContactsDatabaseClient(applicationContext).contactsDatabase
    }

}
