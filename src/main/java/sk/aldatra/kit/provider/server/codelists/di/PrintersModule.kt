/*
 * Binds the PrintersRemoteDataSource type in Hilt's singleton component to a
 * PrintersRemoteDataSourceImpl built from the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSource
import sk.aldatra.kit.provider.server.codelists.printers.PrintersRemoteDataSourceImpl
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object PrintersModule {

    /**
     * Hilt keys this binding on the declared return type, so consumers inject
     * PrintersRemoteDataSource and receive the Impl; no scope is set, so each injection gets a new
     * instance.
     */
    @Provides
    fun providePrintersRemoteDataSource(
        apiClient: ApiClient
    ): PrintersRemoteDataSource {
        return PrintersRemoteDataSourceImpl(apiClient)
    }
}
