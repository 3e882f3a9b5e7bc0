/*
 * Hilt's singleton component gets a binding that meets requests for DeviceSettingsDataSource with
 * a DeviceSettingsDataSourceImpl wrapping the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.settings.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSourceImpl

@InstallIn(SingletonComponent::class)
@Module
object DeviceSettingsModule {

    /**
     * With no scope annotation, Hilt runs this on every injection, so each consumer gets a new
     * instance.
     */
    @Provides
    internal fun provideDeviceSettingsDataSource(
        apiClient: ApiClient
    ): DeviceSettingsDataSource =
        DeviceSettingsDataSourceImpl(apiClient)
}
