/*
 * Hilt module in the singleton component that supplies the HTTP client and the websocket server,
 * building the server with the IO dispatcher.
 */
package sk.aldatra.kit.tool.networking.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import io.ktor.client.HttpClient
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.tool.networking.unauthorizedHttpClient
import sk.aldatra.kit.tool.networking.websocket.WebsocketServer

@InstallIn(SingletonComponent::class)
@Module
object NetworkingModule {

    @Provides
    fun providesUnauthorizedHttpClient(): HttpClient {
        return unauthorizedHttpClient
    }

    /**
     * One instance per app component, so every injector controls the same engine and observes the
     * same state.
     */
    @Provides
    @Singleton
    fun provideWebsocketServer(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): WebsocketServer {
        return WebsocketServer(ioCoroutineDispatcher)
    }
}
