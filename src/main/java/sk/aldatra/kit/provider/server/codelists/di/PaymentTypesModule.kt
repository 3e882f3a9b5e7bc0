/*
 * Gives Hilt's singleton component a provider for PaymentTypesRemoteDataSource, built directly
 * from the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.paymentstypes.data.PaymentTypesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object PaymentTypesModule {

    /**
     * Without a scope, each injection of PaymentTypesRemoteDataSource gets a new instance.
     */
    @Provides
    fun providePaymentTypesRemoteDataSource(
        apiClient: ApiClient
    ): PaymentTypesRemoteDataSource {
        return PaymentTypesRemoteDataSource(apiClient)
    }
}
