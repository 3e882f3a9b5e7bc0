/*
 * Dagger module that builds one Room printing database from the application binding.
 */
package sk.aldatra.printer.di.module

import androidx.room.Room
import com.zallador.a3pos.AldaTraApplication
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.printer.room.PrintingDatabase

@Module
class PrintModule {
    private val DB_NAME = "printer-db"

    @Provides
    @Singleton
    fun providePrintingDatabase(app: AldaTraApplication): PrintingDatabase {
        // Queries may run on the main thread, and a schema change without a migration drops and
        // recreates the database, losing stored rows.
        return Room.databaseBuilder(app, PrintingDatabase::class.java, DB_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build()
    }
}
