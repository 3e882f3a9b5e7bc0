/*
 * Installs in the singleton component a provider that builds the synchronization provider config
 * from an empty list; with no scope annotation, each injection gets a new instance.
 */
package sk.aldatra.update.synchronization.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.synchronization.common.domain.model.SynchronizationProviderConfig

@InstallIn(SingletonComponent::class)
@Module
object SynchronizationModule {

    @Provides
    fun provideSynchronizationProviderConfig(): SynchronizationProviderConfig {
        return SynchronizationProviderConfig(
            emptyList()
        )
    }
}
