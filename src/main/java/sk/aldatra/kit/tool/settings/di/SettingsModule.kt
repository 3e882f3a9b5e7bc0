/*
 * Hilt module in the singleton component that supplies SettingsBuilder, wired to a
 * SharedPreferences-backed factory built from the application context.
 */
package sk.aldatra.kit.tool.settings.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import sk.aldatra.kit.tool.settings.SettingsBuilder
import sk.aldatra.kit.tool.settings.SettingsFactoryBuilder

@Module
@InstallIn(SingletonComponent::class)
object SettingsModule {
    /**
     * Not scoped, so each injection gets a new SettingsBuilder with its own unset name.
     */
    @Provides
    fun provideSettingsBuilder(
        @ApplicationContext context: Context
    ) = SettingsBuilder(
        settingsFactoryBuilder = SettingsFactoryBuilder(
            context = context,
        )
    )
}
