/*
 * Hilt wiring, installed in the singleton component, that builds the websocket host stack as a
 * chain. A WebsocketHost made from the message serializer feeds the data source. The data source,
 * together with the server, the serializer and the IO dispatcher, feeds the repository. The data
 * source and the repository are scoped singletons, so every injection shares one instance of each,
 * while the WebsocketHost binding is unscoped.
 */
package sk.aldatra.kit.provider.websocket.host.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHost
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHostDataSource
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHostDataSourceImpl
import sk.aldatra.kit.provider.websocket.host.data.WebsocketHostRepositoryImpl
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer

@InstallIn(SingletonComponent::class)
@Module
internal object WebsocketHostModule {

    /**
     * Unscoped: each request builds a new WebsocketHost, though the singleton data source asks for
     * one only once.
     */
    @Provides
    internal fun provideWebsocketHost(
        websocketMessageDtoSerializer: WebsocketMessageDtoSerializer
    ): WebsocketHost =
        WebsocketHost(
            websocketMessageDtoSerializer = websocketMessageDtoSerializer,
        )

    @Provides
    @Singleton
    fun provideWebsocketHostDataSource(
        websocketHost: WebsocketHost,
        webSocketServer: WebsocketServer,
        websocketMessageDtoSerializer: WebsocketMessageDtoSerializer,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): WebsocketHostDataSource =
        WebsocketHostDataSourceImpl(
            websocketHost,
            webSocketServer,
            websocketMessageDtoSerializer,
            ioCoroutineDispatcher,
        )

    /**
     * Takes the application context, not an activity one, so this singleton holds nothing tied to
     * a screen's lifetime.
     */
    @Provides
    @Singleton
    fun provideWebsocketHostRepository(
        @ApplicationContext context: Context,
        websocketHostDataSource: WebsocketHostDataSource,
        networkConnectivityRepository: NetworkConnectivityRepository,
        serialNumberRepository: SerialNumberRepository,
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): WebsocketHostRepository =
        WebsocketHostRepositoryImpl(
            context,
            websocketHostDataSource,
            networkConnectivityRepository,
            serialNumberRepository,
            ioCoroutineDispatcher,
        )
}
