/*
 * Hilt singleton-component module that binds AppOperationDataSource to AppOperationDataSourceImpl.
 * It hands over both the default ApiClient and the AppOperationApiClient, so config reads and
 * result reports can use different clients.
 */
package sk.aldatra.kit.provider.server.appmanagement.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.appmanagement.data.AppOperationDataSourceImpl
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient

@InstallIn(SingletonComponent::class)
@Module
internal object AppOperationModule {

    /**
     * No scope annotation is applied, so each injection of AppOperationDataSource gets a new
     * AppOperationDataSourceImpl.
     */
    @Provides
    fun provideAppOperationDataSource(
        defaultApiClient: ApiClient,
        appOperationApiClient: AppOperationApiClient
    ): AppOperationDataSource {
        return AppOperationDataSourceImpl(
            defaultApiClient = defaultApiClient,
            appOperationApiClient = appOperationApiClient
        )
    }
}
