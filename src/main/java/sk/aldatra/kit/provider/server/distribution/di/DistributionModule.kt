/*
 * Makes DistributionRemoteDataSource injectable from Hilt's singleton component, so any class
 * asking for the interface receives a DistributionRemoteDataSourceImpl built from the injected
 * ApiClient.
 */
package sk.aldatra.kit.provider.server.distribution.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSourceImpl

@InstallIn(SingletonComponent::class)
@Module
internal object DistributionModule {
    /**
     * The method has no scope annotation, so Dagger builds a new instance for each injection.
     */
    @Provides
    fun provideDistributionRemoteDataSourceImpl(
        apiClient: ApiClient,
    ): DistributionRemoteDataSource = DistributionRemoteDataSourceImpl(apiClient)
}
