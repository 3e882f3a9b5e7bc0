/*
 * Gives Hilt a ClosureRepositoryImpl built on the shared DBHelper. With no scope annotation, each
 * injection gets a new repository with its own lazily created DAO.
 */
package sk.aldatra.database.closure.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import sk.aldatra.database.closure.data.ClosureRepositoryImpl
import sk.aldatra.database.closure.domain.ClosureRepository

@InstallIn(SingletonComponent::class)
@Module
object ClosureRepositoryModule {

    @Provides
    fun provideClosureRepository(
        dbHelper: DBHelper
    ): ClosureRepository {
        return ClosureRepositoryImpl(
            dbHelper = dbHelper
        )
    }

}
