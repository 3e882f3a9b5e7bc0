/*
 * Supplies the app-wide Hilt bindings for networking: five HttpClient instances, each built by its
 * own factory function and told apart by a qualifier annotation, plus the two API clients that use
 * them. Only the FiskalPro and app-operation factories receive ProjectConfig; the other three take
 * no input. ApiClient is wired to the FiskalPro client, the IO dispatcher and an ApiKeyProvider,
 * while AppOperationApiClient gets the app-operation client and the same dispatcher but no key
 * provider.
 */
package sk.aldatra.kit.provider.server.common.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider
import sk.aldatra.kit.provider.server.common.data.AppOperationApiClient
import sk.aldatra.kit.provider.server.common.data.client.downloadFileHttpClient
import sk.aldatra.kit.provider.server.common.data.client.fiskalProAppOperationHttpClient
import sk.aldatra.kit.provider.server.common.data.client.fiskalProHttpClient
import sk.aldatra.kit.provider.server.common.data.client.imagesHttpClient
import sk.aldatra.kit.provider.server.common.data.client.wsHttpClient

@InstallIn(SingletonComponent::class)
@Module
object NetworkingModule {

    /**
     * The qualifier lets Dagger hold several HttpClient bindings at once; without it, these five
     * providers would clash as duplicate bindings of the same type.
     */
    @Provides
    @FiskalProHttpClient
    internal fun provideFiskalProHttpClient(
        config: ProjectConfig,
    ): HttpClient = fiskalProHttpClient(config)

    @Provides
    @FiskalProAppOperationHttpClient
    internal fun provideFiskalProAppOperationHttpClient(
        config: ProjectConfig,
    ): HttpClient = fiskalProAppOperationHttpClient(config)

    @Provides
    @DownloadFileHttpClient
    internal fun provideDownloadFileHttpClient(): HttpClient = downloadFileHttpClient()

    @Provides
    @ImagesHttpClient
    internal fun provideImagesHttpClient(): HttpClient = imagesHttpClient()

    @Provides
    @WsHttpClient
    internal fun provideWsHttpClient(): HttpClient = wsHttpClient()

    /**
     * No scope annotation is present, so Dagger calls this for each injection point and builds a
     * new ApiClient around the qualified client each time.
     */
    @Provides
    fun provideApiClient(
        @FiskalProHttpClient httpClient: HttpClient,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        apiKeyProvider: ApiKeyProvider,
    ): ApiClient = ApiClient(
        httpClient = httpClient,
        ioCoroutineDispatcher = ioCoroutineDispatcher,
        apiKeyProvider = apiKeyProvider,
    )

    @Provides
    fun provideAppOperationApiClient(
        @FiskalProAppOperationHttpClient httpClient: HttpClient,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): AppOperationApiClient = AppOperationApiClient(
        httpClient = httpClient,
        ioCoroutineDispatcher = ioCoroutineDispatcher,
    )
}
