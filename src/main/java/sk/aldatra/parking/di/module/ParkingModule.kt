/*
 * Dagger module that builds one Room ParkingDatabase from the provided application, shared across
 * the singleton graph.
 */
package sk.aldatra.parking.di.module

import androidx.room.Room
import com.zallador.a3pos.AldaTraApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.parking.room.ParkingDatabase

@Module
class ParkingModule {

    private val DB_NAME = "parking-db"

    @Provides
    @Singleton
    fun provideParkingDatabase(app: AldaTraApplication): ParkingDatabase {
        // Queries may run on the main thread, and a schema change without a migration drops and
        // recreates tables, losing data.
        return Room.databaseBuilder(app, ParkingDatabase::class.java, DB_NAME)
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
}
