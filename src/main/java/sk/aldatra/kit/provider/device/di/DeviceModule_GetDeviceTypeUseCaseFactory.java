/*
 * Builds GetDeviceTypeUseCase from a NativeProtocolClient by calling DeviceModule's INSTANCE. The
 * stored client provider is resolved each time get() runs. The client then goes to the static
 * getDeviceTypeUseCase, which throws instead of returning null when the module yields none.
 */
package sk.aldatra.kit.provider.device.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.device.domain.GetDeviceTypeUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class DeviceModule_GetDeviceTypeUseCaseFactory implements Factory<GetDeviceTypeUseCase> {
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public DeviceModule_GetDeviceTypeUseCaseFactory(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public GetDeviceTypeUseCase get() {
    // Nothing is cached here, so each call resolves a client and builds a new use case.
    return getDeviceTypeUseCase(nativeProtocolClientProvider.get());
  }

  public static DeviceModule_GetDeviceTypeUseCaseFactory create(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    return new DeviceModule_GetDeviceTypeUseCaseFactory(nativeProtocolClientProvider);
  }

  public static GetDeviceTypeUseCase getDeviceTypeUseCase(
      NativeProtocolClient nativeProtocolClient) {
    // This method can be called directly with a client already at hand, bypassing the provider.
    return Preconditions.checkNotNullFromProvides(DeviceModule.INSTANCE.getDeviceTypeUseCase(nativeProtocolClient));
  }
}
