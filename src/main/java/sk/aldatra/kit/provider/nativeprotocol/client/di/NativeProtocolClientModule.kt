/*
 * Tells Hilt how to build the native protocol client stack. The application Context feeds the USB
 * RS-232 device manager. The IO dispatcher and that manager feed the TCP/IP and USB RS-232
 * transport clients. Both transports and the remote settings repository feed the
 * NativeProtocolClientImpl that callers get as NativeProtocolClient. The device manager and both
 * transports are singletons, while the client and OpenDrawerUseCase are built anew for each
 * injection.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.nativeprotocol.client.data.NativeProtocolClientImpl
import sk.aldatra.kit.provider.nativeprotocol.client.data.usb.UsbRs232DeviceManager
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient
import sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase.OpenDrawerUseCase
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

@InstallIn(SingletonComponent::class)
@Module
object NativeProtocolClientModule {

    /**
     * Takes the application Context rather than an activity one, so this app-wide manager cannot
     * keep a screen alive.
     */
    @Provides
    @Singleton
    fun provideUsbRs232DeviceManager(
        @ApplicationContext context: Context,
    ): UsbRs232DeviceManager {
        return UsbRs232DeviceManager(context)
    }

    @Provides
    @Singleton
    fun provideTcpIpNativeProtocolClient(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
    ): TcpIpNativeProtocolClient {
        return TcpIpNativeProtocolClient(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
        )
    }

    @Provides
    @Singleton
    fun provideUsbRs232NativeProtocolClient(
        @IO ioCoroutineDispatcher: CoroutineDispatcher,
        usbRs232DeviceManager: UsbRs232DeviceManager,
    ): UsbRs232NativeProtocolClient {
        return UsbRs232NativeProtocolClient(
            ioCoroutineDispatcher = ioCoroutineDispatcher,
            usbRs232DeviceManager = usbRs232DeviceManager,
        )
    }

    /**
     * Unscoped, so each injection point gets a new NativeProtocolClientImpl, but every such
     * instance shares the same singleton transport clients.
     */
    @Provides
    fun provideNativeProtocolClient(
        remoteSettingsRepository: RemoteSettingsRepository,
        tcpIpNativeProtocolClient: TcpIpNativeProtocolClient,
        usbRs232NativeProtocolClient: UsbRs232NativeProtocolClient,
    ): NativeProtocolClient {
        return NativeProtocolClientImpl(
            remoteSettingsRepository = remoteSettingsRepository,
            tcpIpNativeProtocolClient = tcpIpNativeProtocolClient,
            usbRs232NativeProtocolClient = usbRs232NativeProtocolClient,
        )
    }

    /**
     * Also unscoped; each use case wraps whichever NativeProtocolClient instance Hilt builds for
     * it.
     */
    @Provides
    fun provideOpenDrawerUseCase(
        nativeProtocolClient: NativeProtocolClient,
    ): OpenDrawerUseCase {
        return OpenDrawerUseCase(
            nativeProtocolClient = nativeProtocolClient,
        )
    }
}
