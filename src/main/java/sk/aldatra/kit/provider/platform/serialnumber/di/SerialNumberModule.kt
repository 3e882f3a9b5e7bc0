/*
 * Registers Hilt bindings in the singleton component that assemble the serial-number repository.
 * The settings data source is built from the local settings repository and the IO dispatcher, and
 * the local data source from the application context. Both are then combined with an injected
 * remote data source into a SerialNumberRepositoryImpl. None of the providers carries a scope
 * annotation, so Dagger runs each provider again for every injection point.
 */
package sk.aldatra.kit.provider.platform.serialnumber.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberLocalDataSource
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberRepositoryImpl
import sk.aldatra.kit.provider.platform.serialnumber.data.SerialNumberSettingsDataSource
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.platform.serialnumber.data.SerialNumberRemoteDataSource
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
internal object SerialNumberModule {

    @Provides
    fun provideSerialNumberSettingsDataSource(
        localSettingsRepository: LocalSettingsRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher
    ): SerialNumberSettingsDataSource {
        return SerialNumberSettingsDataSource(localSettingsRepository, ioCoroutineDispatcher)
    }

    @Provides
    fun provideSerialNumberLocalDataSource(
        @ApplicationContext context: Context
    ): SerialNumberLocalDataSource {
        return SerialNumberLocalDataSource(context)
    }

    /**
     * Because nothing here is scoped, each injection of SerialNumberRepository gets a new
     * SerialNumberRepositoryImpl with new settings and local data sources. The arguments are
     * passed by name, so reordering the constructor parameters does not change the wiring.
     */
    @Provides
    fun provideSerialNumberRepository(
        serialNumberSettingsDataSource: SerialNumberSettingsDataSource,
        serialNumberRemoteDataSource: SerialNumberRemoteDataSource,
        serialNumberLocalDataSource: SerialNumberLocalDataSource,
    ): SerialNumberRepository {
        return SerialNumberRepositoryImpl(
            serialNumberSettingsDataSource = serialNumberSettingsDataSource,
            serialNumberRemoteDataSource = serialNumberRemoteDataSource,
            serialNumberLocalDataSource = serialNumberLocalDataSource
        )
    }

}
