/*
 * Supplies a NativeProtocolClient by drawing a RemoteSettingsRepository, a
 * TcpIpNativeProtocolClient and a UsbRs232NativeProtocolClient from three providers and passing
 * them, in that order, to the provideNativeProtocolClient method of the shared
 * NativeProtocolClientModule.INSTANCE. The factory does not pick between the two transport
 * clients; it only gathers the inputs and leaves that decision to the module method. A null result
 * is rejected before it can reach the graph.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient;
import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.UsbRs232NativeProtocolClient;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class NativeProtocolClientModule_ProvideNativeProtocolClientFactory implements Factory<NativeProtocolClient> {
  /**
   * Only providers are stored, so nothing is resolved when the factory is built; each dependency
   * is fetched when get runs.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<TcpIpNativeProtocolClient> tcpIpNativeProtocolClientProvider;

  private final Provider<UsbRs232NativeProtocolClient> usbRs232NativeProtocolClientProvider;

  public NativeProtocolClientModule_ProvideNativeProtocolClientFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<TcpIpNativeProtocolClient> tcpIpNativeProtocolClientProvider,
      Provider<UsbRs232NativeProtocolClient> usbRs232NativeProtocolClientProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.tcpIpNativeProtocolClientProvider = tcpIpNativeProtocolClientProvider;
    this.usbRs232NativeProtocolClientProvider = usbRs232NativeProtocolClientProvider;
  }

  @Override
  public NativeProtocolClient get() {
    // Every provider is resolved on every call, so both transport clients are requested whatever
    // the module method does with them, and nothing is cached in this factory.
    return provideNativeProtocolClient(remoteSettingsRepositoryProvider.get(), tcpIpNativeProtocolClientProvider.get(), usbRs232NativeProtocolClientProvider.get());
  }

  public static NativeProtocolClientModule_ProvideNativeProtocolClientFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<TcpIpNativeProtocolClient> tcpIpNativeProtocolClientProvider,
      Provider<UsbRs232NativeProtocolClient> usbRs232NativeProtocolClientProvider) {
    return new NativeProtocolClientModule_ProvideNativeProtocolClientFactory(remoteSettingsRepositoryProvider, tcpIpNativeProtocolClientProvider, usbRs232NativeProtocolClientProvider);
  }

  /**
   * Static form that callers can use without a factory instance; if the module method returns
   * null, checkNotNullFromProvides throws NullPointerException instead of passing the null on.
   */
  public static NativeProtocolClient provideNativeProtocolClient(
      RemoteSettingsRepository remoteSettingsRepository,
      TcpIpNativeProtocolClient tcpIpNativeProtocolClient,
      UsbRs232NativeProtocolClient usbRs232NativeProtocolClient) {
    return Preconditions.checkNotNullFromProvides(NativeProtocolClientModule.INSTANCE.provideNativeProtocolClient(remoteSettingsRepository, tcpIpNativeProtocolClient, usbRs232NativeProtocolClient));
  }
}
