/*
 * Hilt module in the singleton component that provides LocalSettingsRepository, building it from
 * the IO-qualified dispatcher, a SettingsBuilder and a coroutine scope taken from the graph.
 */
package sk.aldatra.kit.provider.settings.local.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.settings.local.data.LocalSettingsRepositoryImpl
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository
import sk.aldatra.kit.tool.settings.SettingsBuilder

@InstallIn(SingletonComponent::class)
@Module
object LocalSettingsModule {
    @Provides
    fun provideLocalSettingsRepository(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        settingsBuilder: SettingsBuilder,
        coroutineScope: CoroutineScope,
    ): LocalSettingsRepository =
        LocalSettingsRepositoryImpl(
            settingsBuilder = settingsBuilder,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            coroutineScope = coroutineScope,
        )
}
