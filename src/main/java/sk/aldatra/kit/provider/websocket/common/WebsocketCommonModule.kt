/*
 * Hilt module installed in the singleton component that binds the serializer interface to its JSON
 * implementation.
 */
package sk.aldatra.kit.provider.websocket.common

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.websocket.common.data.WebsocketMessageDtoSerializerImpl
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer

@InstallIn(SingletonComponent::class)
@Module
object WebsocketCommonModule {

    /**
     * With no scope annotation, Dagger calls this for each injection, so every consumer gets its
     * own serializer instance.
     */
    @Provides
    internal fun provideWebsocketMessageDtoSerializer(): WebsocketMessageDtoSerializer {
        return WebsocketMessageDtoSerializerImpl()
    }
}
