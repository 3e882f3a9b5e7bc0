/*
 * Provides the websocket client's data source and repository as application-wide singletons for
 * Hilt. The repository provider takes the data source built by the first provider, so both share
 * one data source instance. Their remaining inputs, the HttpClient, the message serializer, the
 * serial number repository and the IO dispatcher, come from other modules.
 */
package sk.aldatra.kit.provider.server.websocket.client.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.websocket.client.data.WebsocketClientDataSourceImpl
import sk.aldatra.kit.provider.server.websocket.client.data.WebsocketClientRepositoryImpl
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientDataSource
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer

@InstallIn(SingletonComponent::class)
@Module
internal object WebsocketClientModule {

    @Singleton
    @Provides
    fun provideWebsocketClientDataSource(
        httpClient: HttpClient,
        websocketMessageDtoSerializer: WebsocketMessageDtoSerializer,
        @IO coroutineDispatcher: CoroutineDispatcher
    ): WebsocketClientDataSource = WebsocketClientDataSourceImpl(
        httpClient = httpClient,
        websocketMessageDtoSerializer = websocketMessageDtoSerializer,
        ioCoroutineDispatcher = coroutineDispatcher
    )

    /**
     * Hilt passes in the singleton data source here, so every repository consumer works through
     * that one data source instance.
     */
    @Singleton
    @Provides
    fun provideWebsocketClientRepository(
        websocketClientDataSource: WebsocketClientDataSource,
        serialNumberRepository: SerialNumberRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher
    ): WebsocketClientRepository = WebsocketClientRepositoryImpl(
        websocketClientDataSource = websocketClientDataSource,
        serialNumberRepository = serialNumberRepository
    )
}
