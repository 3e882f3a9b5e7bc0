/*
 * Hilt module in the singleton component that builds ActivationsDataSource by passing the shared
 * HttpClient, the IO-qualified dispatcher and the ApiKeyProvider straight to its constructor.
 */
package sk.aldatra.kit.provider.server.activations.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider

@InstallIn(SingletonComponent::class)
@Module
internal object ActivationsModule {

    /**
     * No scope annotation is applied, so Hilt calls this function for each injection of
     * ActivationsDataSource instead of reusing one instance.
     */
    @Provides
    fun provideActivationsDataSource(
        httpClient: HttpClient,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        apiKeyProvider: ApiKeyProvider
    ): ActivationsDataSource {
        return ActivationsDataSource(
            httpClient = httpClient,
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            apiKeyProvider = apiKeyProvider
        )
    }
}
