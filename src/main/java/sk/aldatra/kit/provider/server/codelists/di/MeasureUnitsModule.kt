/*
 * Declares for Hilt's singleton component how MeasureUnitsRemoteDataSource is created, passing in
 * the ApiClient from the graph.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.measureunits.data.MeasureUnitsRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object MeasureUnitsModule {

    /**
     * A binding for ApiClient must exist in this component, or Dagger fails to compile the graph.
     */
    @Provides
    fun provideMeasureUnitsRemoteDataSource(
        apiClient: ApiClient
    ): MeasureUnitsRemoteDataSource {
        return MeasureUnitsRemoteDataSource(apiClient)
    }
}
