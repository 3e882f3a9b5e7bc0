/*
 * Hilt module that builds a single PrintQueueDatabase in the singleton component, so every
 * injection point shares one Room instance stored under DB_NAME.
 */
package sk.aldatra.printing.hilt

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import sk.aldatra.printing.room.PrintQueueDatabase

@Module
@InstallIn(SingletonComponent::class)
internal object PrintQueueDatabaseModule {

    @Provides
    @Singleton
    fun providePrintQueueDatabase(@ApplicationContext applicationContext: Context): PrintQueueDatabase {
        return Room
            .databaseBuilder(
                applicationContext,
                PrintQueueDatabase::class.java,
                PrintQueueDatabase.DB_NAME
            )
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
}
