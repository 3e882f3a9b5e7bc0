/*
 * Gives Hilt's singleton component a DriverFactory built on the application context.
 */
package sk.aldatra.kit.tool.database.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import sk.aldatra.kit.tool.database.DriverFactory

@InstallIn(SingletonComponent::class)
@Module
object DatabaseModule {

    /**
     * Without a scope annotation, Dagger builds a new DriverFactory at each injection point.
     */
    @Provides
    fun provideDriverFactory(
        @ApplicationContext context: Context
    ): DriverFactory = DriverFactory(context)
}
