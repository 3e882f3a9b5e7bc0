/*
 * Supplies one application-wide Room database stored under the name "barcodes-db". It is built
 * from the application context so that it outlives any single activity, and every injection point
 * receives the same instance.
 */
package sk.aldatra.codelists.barcodes.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import sk.aldatra.codelists.barcodes.room.BarcodesDatabase

@InstallIn(SingletonComponent::class)
@Module
object BarcodesDatabaseModule {

    @Singleton
    @Provides
    fun provideBarcodesDatabase(
        @ApplicationContext applicationContext: Context
    ): BarcodesDatabase =
        Room.databaseBuilder(
            applicationContext,
            BarcodesDatabase::class.java,
            "barcodes-db",
        ).build()
}
