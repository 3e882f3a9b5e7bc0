/*
 * Registers a Hilt provider in the singleton component that wraps the injected ApiClient in a
 * SettingsBarcodesRemoteDataSource.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.SettingsBarcodesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object SettingsBarcodesModule {

    /**
     * No scope annotation, so Hilt invokes this again for each place the type is injected.
     */
    @Provides
    fun provideSettingsBarcodesRemoteDataSource(
        apiClient: ApiClient
    ): SettingsBarcodesRemoteDataSource {
        return SettingsBarcodesRemoteDataSource(apiClient)
    }
}
