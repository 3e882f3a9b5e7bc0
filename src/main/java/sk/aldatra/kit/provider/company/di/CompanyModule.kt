/*
 * Registers Hilt bindings in the singleton component that build the company feature from the
 * bottom up. A database is built from the shared driver factory, and a local bank-account source
 * wraps it with the IO dispatcher. A repository combines the remote detail and bank-account
 * sources, local settings and that local source on the default dispatcher. A use case sits over
 * the repository and the project config. Only the database is scoped @Singleton. Every other
 * provider makes a new instance per injection, and all of them share the one database.
 */
package sk.aldatra.kit.provider.company.di

import sk.aldatra.kit.tool.common.di.Default

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.company.CompanyDatabase
import sk.aldatra.kit.provider.company.data.BankAccountsLocalDataSource
import sk.aldatra.kit.provider.company.data.CompanyDatabaseFactory
import sk.aldatra.kit.provider.company.data.CompanyRepositoryImpl
import sk.aldatra.kit.provider.company.domain.CompanyRepository
import sk.aldatra.kit.provider.company.domain.usecases.GetCompanyDetailUseCase
import sk.aldatra.kit.provider.server.company.data.BankAccountsDataSource
import sk.aldatra.kit.provider.server.company.data.CompanyDetailDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.database.DriverFactory

@InstallIn(SingletonComponent::class)
@Module
internal object CompanyModule {

    @Provides
    @Singleton
    fun provideCompanyDatabase(
        driverFactory: DriverFactory,
    ): CompanyDatabase {
        // Scoping this provider means CompanyDatabaseFactory.create runs once per application
        // component, so every local data source reads and writes the same database.
        return CompanyDatabaseFactory(driverFactory).create()
    }

    @Provides
    fun provideBankAccountsLocalDataSource(
        database: CompanyDatabase,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): BankAccountsLocalDataSource {
        // Receives the dispatcher qualified as @IO, not the @Default one that goes to the
        // repository, so the two dispatchers cannot be swapped by type alone.
        return BankAccountsLocalDataSource(
            database,
            ioCoroutineDispatcher,
        )
    }

    @Provides
    fun provideCompanyRepository(
        @Default defaultCoroutineDispatcher: CoroutineDispatcher,
        companyDetailDataSource: CompanyDetailDataSource,
        bankAccountsDataSource: BankAccountsDataSource,
        localSettingsRepository: LocalSettingsRepository,
        bankAccountsLocalDataSource: BankAccountsLocalDataSource,
    ): CompanyRepository {
        // Arguments are passed by position, so this order must match the CompanyRepositoryImpl
        // constructor.
        return CompanyRepositoryImpl(
            defaultCoroutineDispatcher,
            companyDetailDataSource,
            bankAccountsDataSource,
            localSettingsRepository,
            bankAccountsLocalDataSource,
        )
    }

    @Provides
    fun provideGetCompanyDetailUseCase(
        companyRepository: CompanyRepository,
        projectConfig: ProjectConfig,
    ): GetCompanyDetailUseCase {
        return GetCompanyDetailUseCase(companyRepository, projectConfig)
    }
}
