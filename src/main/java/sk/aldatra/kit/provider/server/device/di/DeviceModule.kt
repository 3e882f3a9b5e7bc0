/*
 * Gives Hilt's application-wide component a way to build a DeviceDataSource from the shared
 * ApiClient; the binding has no scope annotation, so each injection gets a new instance.
 */
package sk.aldatra.kit.provider.server.device.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.device.data.DeviceDataSource

@InstallIn(SingletonComponent::class)
@Module
object DeviceModule {

    @Provides
    fun provideDeviceDataSource(apiClient: ApiClient): DeviceDataSource = DeviceDataSource(apiClient)

}
