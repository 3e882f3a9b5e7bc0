/*
 * Hilt module in the singleton component that builds the shared database helpers: a
 * DatabaseTransactionManager from DBHelper and a ValidateDatabaseDataUseCase from VatRepository.
 */
package sk.aldatra.database.common.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import com.zallador.a3pos.db.DBHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import sk.aldatra.database.common.data.DatabaseTransactionManager
import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase
import sk.aldatra.database.vat.domain.VatRepository

@InstallIn(SingletonComponent::class)
@Module
object CommonDatabaseModule {

    /**
     * Scoped as a singleton, so every injection point gets the same manager.
     */
    @Provides
    @Singleton
    fun provideDatabaseTransactionManager(
        dbHelper: DBHelper,
    ): DatabaseTransactionManager = DatabaseTransactionManager(dbHelper)

    /**
     * Not scoped, so each injection creates a new use case.
     */
    @Provides
    fun provideValidateDatabaseDataUseCase(
        vatRepository: VatRepository,
    ) = ValidateDatabaseDataUseCase(vatRepository)
}
