package sk.aldatra.kit.provider.websocket.common

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.websocket.common.data.WebsocketMessageDtoSerializerImpl
import sk.aldatra.kit.provider.websocket.common.domain.WebsocketMessageDtoSerializer

@Module
object WebsocketCommonModule {

    /**
     * Unscoped, so every injection site gets its own serializer instance.
     */
    @Provides
    internal fun provideWebsocketMessageDtoSerializer(): WebsocketMessageDtoSerializer {
        return WebsocketMessageDtoSerializerImpl()
    }
}
