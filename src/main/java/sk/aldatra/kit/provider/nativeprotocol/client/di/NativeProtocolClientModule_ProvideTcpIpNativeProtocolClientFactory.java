/*
 * Produces a TcpIpNativeProtocolClient by passing the CoroutineDispatcher held in
 * ioCoroutineDispatcherProvider to the module's provideTcpIpNativeProtocolClient. Which dispatcher
 * arrives depends entirely on the binding behind that provider, not on this class.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.nativeprotocol.client.data.wrapper.TcpIpNativeProtocolClient;

public final class NativeProtocolClientModule_ProvideTcpIpNativeProtocolClientFactory implements Factory<TcpIpNativeProtocolClient> {
  /**
   * Holds the provider rather than the dispatcher, so the dispatcher is looked up at each get
   * call.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  public NativeProtocolClientModule_ProvideTcpIpNativeProtocolClientFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
  }

  @Override
  public TcpIpNativeProtocolClient get() {
    return provideTcpIpNativeProtocolClient(ioCoroutineDispatcherProvider.get());
  }

  public static NativeProtocolClientModule_ProvideTcpIpNativeProtocolClientFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider) {
    return new NativeProtocolClientModule_ProvideTcpIpNativeProtocolClientFactory(ioCoroutineDispatcherProvider);
  }

  public static TcpIpNativeProtocolClient provideTcpIpNativeProtocolClient(
      CoroutineDispatcher ioCoroutineDispatcher) {
    // Rejects a null client from the module method by throwing NullPointerException.
    return Preconditions.checkNotNullFromProvides(NativeProtocolClientModule.INSTANCE.provideTcpIpNativeProtocolClient(ioCoroutineDispatcher));
  }
}
