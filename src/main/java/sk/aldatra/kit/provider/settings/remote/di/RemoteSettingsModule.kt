/*
 * Hilt module in the singleton component that builds one remote settings database through its
 * factory and the injected driver factory. It then hands that same instance to the query provider,
 * the repository and the manager. The repository and the manager also share the dispatcher
 * qualified with IO.
 */
package sk.aldatra.kit.provider.settings.remote.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.remote.RemoteSettingsDatabase
import sk.aldatra.kit.provider.settings.remote.RemoteSettingQueries
import sk.aldatra.kit.provider.settings.remote.data.RemoteSettingsDatabaseFactory
import sk.aldatra.kit.provider.settings.remote.data.RemoteSettingsManagerImpl
import sk.aldatra.kit.provider.settings.remote.data.RemoteSettingsRepositoryImpl
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.tool.database.DriverFactory

@InstallIn(SingletonComponent::class)
@Module
internal object RemoteSettingsModule {

    /**
     * This provider is not scoped, but it reads from the single database instance, so all query
     * access goes through that one database.
     */
    @Provides
    internal fun provideRemoteSettingsQueries(
        remoteSettingsDatabase: RemoteSettingsDatabase,
    ): RemoteSettingQueries = remoteSettingsDatabase.remoteSettingQueries

    /**
     * Singleton scope means the database is created once and shared by every provider in this
     * module that takes it.
     */
    @Provides
    @Singleton
    internal fun provideRemoteSettingsDatabase(
        driverFactory: DriverFactory,
    ): RemoteSettingsDatabase = RemoteSettingsDatabaseFactory(
        driverFactory = driverFactory,
    ).create()

    @Provides
    @Singleton
    internal fun provideRemoteSettingsRepository(
        @IO coroutineDispatcher: CoroutineDispatcher,
        remoteSettingsDatabase: RemoteSettingsDatabase,
    ): RemoteSettingsRepository = RemoteSettingsRepositoryImpl(
        ioCoroutineDispatcher = coroutineDispatcher,
        remoteSettingsDatabase = remoteSettingsDatabase,
    )

    @Provides
    @Singleton
    internal fun provideRemoteSettingsManager(
        remoteSettingsDatabase: RemoteSettingsDatabase,
        @IO coroutineDispatcher: CoroutineDispatcher,
    ): RemoteSettingsManager = RemoteSettingsManagerImpl(
        database = remoteSettingsDatabase,
        ioCoroutineDispatcher = coroutineDispatcher,
    )
}
