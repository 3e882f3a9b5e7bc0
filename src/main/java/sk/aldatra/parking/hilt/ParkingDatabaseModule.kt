/*
 * Provides one application-wide Room ParkingDatabase named parking-db. It allows queries on the
 * main thread, so the ViewModel's synchronous DAO calls may run there. When no migration exists
 * for a schema change, it drops and recreates the tables.
 */
package sk.aldatra.parking.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.parking.room.ParkingDatabase

@InstallIn(SingletonComponent::class)
@Module
object ParkingDatabaseModule {
    @Singleton
    @Provides
    fun provideParkingDatabaseDatabase(
        @ApplicationContext applicationContext: Context
    ): ParkingDatabase = Room
        .databaseBuilder(applicationContext, ParkingDatabase::class.java, "parking-db")
        .allowMainThreadQueries()
        .fallbackToDestructiveMigration()
        .build()
}
