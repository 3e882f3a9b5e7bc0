/*
 * Builds an OpenDrawerUseCase from a NativeProtocolClient by passing the client to
 * NativeProtocolClientModule.INSTANCE.provideOpenDrawerUseCase.
 */
package sk.aldatra.kit.provider.nativeprotocol.client.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.usecase.OpenDrawerUseCase;

public final class NativeProtocolClientModule_ProvideOpenDrawerUseCaseFactory implements Factory<OpenDrawerUseCase> {
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public NativeProtocolClientModule_ProvideOpenDrawerUseCaseFactory(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public OpenDrawerUseCase get() {
    // The client is requested from its provider each time get is called, so this factory keeps no
    // instance of its own.
    return provideOpenDrawerUseCase(nativeProtocolClientProvider.get());
  }

  public static NativeProtocolClientModule_ProvideOpenDrawerUseCaseFactory create(
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    return new NativeProtocolClientModule_ProvideOpenDrawerUseCaseFactory(nativeProtocolClientProvider);
  }

  public static OpenDrawerUseCase provideOpenDrawerUseCase(NativeProtocolClient nativeProtocolClient) {
    // A null use case from the module method causes NullPointerException here rather than being
    // handed to callers.
    return Preconditions.checkNotNullFromProvides(NativeProtocolClientModule.INSTANCE.provideOpenDrawerUseCase(nativeProtocolClient));
  }
}
