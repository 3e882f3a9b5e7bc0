/*
 * Tells Hilt how to build the mobile waiter data and domain types, mapping each interface to its
 * implementation. The DTO serializer feeds both the client data source and the host message
 * handler. The data source feeds the client repository. The handler, together with the websocket,
 * service-discovery and remote-settings types, feeds the configuration manager. Each class that
 * takes a dispatcher receives the one qualified with @IO.
 */
package sk.aldatra.kit.provider.mobilewaiter.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.mobilewaiter.data.BillSerializerImpl
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterClientDataSourceImpl
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterClientRepositoryImpl
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterConfigurationManagerImpl
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterDtoSerializerImpl
import sk.aldatra.kit.provider.mobilewaiter.data.MobileWaiterHostMessageHandler
import sk.aldatra.kit.provider.mobilewaiter.domain.BillSerializer
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientDataSource
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterConfigurationManager
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterDtoSerializer
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.RegisterNetworkServiceUseCase
import sk.aldatra.kit.provider.networkservicediscovery.domain.usecase.UnregisterNetworkServiceUseCase
import sk.aldatra.kit.provider.server.websocket.client.domain.WebsocketClientRepository
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.websocket.host.domain.WebsocketHostRepository

@InstallIn(SingletonComponent::class)
@Module
internal object MobileWaiterModule {

    /* Data */
    @Singleton
    @Provides
    fun provideMobileWaiterConfigurationManager(
        websocketHostRepository: WebsocketHostRepository,
        websocketClientRepository: WebsocketClientRepository,
        mobileWaiterHostMessageHandler: MobileWaiterHostMessageHandler,
        registerNetworkServiceUseCase: RegisterNetworkServiceUseCase,
        unregisterNetworkServiceUseCase: UnregisterNetworkServiceUseCase,
        remoteSettingsRepository: RemoteSettingsRepository,
        @IO ioDispatcher: CoroutineDispatcher
    ): MobileWaiterConfigurationManager = MobileWaiterConfigurationManagerImpl(
        websocketHostRepository = websocketHostRepository,
        websocketClientRepository = websocketClientRepository,
        mobileWaiterHostMessageHandler = mobileWaiterHostMessageHandler,
        registerNetworkServiceUseCase = registerNetworkServiceUseCase,
        unregisterNetworkServiceUseCase = unregisterNetworkServiceUseCase,
        remoteSettingsRepository = remoteSettingsRepository,
        ioCoroutineDispatcher = ioDispatcher
    )

    /**
     * Unscoped, so each consumer of MobileWaiterClientDataSource, including each client repository
     * built below, gets a new instance.
     */
    @Provides
    fun provideMobileWaiterClientDataSource(
        websocketClientRepository: WebsocketClientRepository,
        mobileWaiterDtoSerializer: MobileWaiterDtoSerializer,
        @IO ioDispatcher: CoroutineDispatcher
    ): MobileWaiterClientDataSource = MobileWaiterClientDataSourceImpl(
        websocketClientRepository = websocketClientRepository,
        mobileWaiterDtoSerializer = mobileWaiterDtoSerializer,
        ioCoroutineDispatcher = ioDispatcher
    )

    /**
     * Wraps the data source. Because neither is scoped, every injected repository comes with its
     * own freshly built data source.
     */
    @Provides
    fun provideMobileWaiterClientRepository(
        mobileWaiterClientDataSource: MobileWaiterClientDataSource,
        remoteSettingsRepository: RemoteSettingsRepository
    ): MobileWaiterClientRepository = MobileWaiterClientRepositoryImpl(
        mobileWaiterClientDataSource = mobileWaiterClientDataSource
    )

    /**
     * Binds the concrete handler class rather than an interface. The singleton configuration
     * manager receives the instance built when it is first created, while any other consumer gets
     * a separate one.
     */
    @Provides
    fun provideMobileWaiterHostMessageHandler(
        mobileWaiterHostRepository: MobileWaiterHostRepository,
        websocketHostRepository: WebsocketHostRepository,
        mobileWaiterDtoSerializer: MobileWaiterDtoSerializer,
        @IO ioDispatcher: CoroutineDispatcher
    ): MobileWaiterHostMessageHandler = MobileWaiterHostMessageHandler(
        mobileWaiterHostRepository = mobileWaiterHostRepository,
        websocketHostRepository = websocketHostRepository,
        mobileWaiterDtoSerializer = mobileWaiterDtoSerializer,
        ioDispatcher = ioDispatcher
    )

    /* Domain */
    @Provides
    fun provideBillSerializer(): BillSerializer = BillSerializerImpl()

    /**
     * Hilt matches this binding by its return type, MobileWaiterDtoSerializer, not by the function
     * name. It takes no dependencies and is unscoped, so the data source and the host handler each
     * get their own serializer.
     */
    @Provides
    fun provideMobileWaiterMessageDtoSerializer(): MobileWaiterDtoSerializer = MobileWaiterDtoSerializerImpl()
}
