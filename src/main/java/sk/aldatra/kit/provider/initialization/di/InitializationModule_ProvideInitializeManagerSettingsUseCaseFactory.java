/*
 * Builds an InitializeManagerSettingsUseCase for the Dagger graph from three dependencies: the
 * remote settings repository, the native protocol client and the initialization-state observer.
 * get() pulls one value from each Provider in argument order and hands them to the static provide
 * method. That method delegates to the shared InitializationModule instance. The static create and
 * provide methods let callers build either the factory or the use case without holding an
 * instance.
 */
package sk.aldatra.kit.provider.initialization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.initialization.domain.usecases.InitializeManagerSettingsUseCase;
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class InitializationModule_ProvideInitializeManagerSettingsUseCaseFactory implements Factory<InitializeManagerSettingsUseCase> {
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider;

  public InitializationModule_ProvideInitializeManagerSettingsUseCaseFactory(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider) {
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.observeInitializationStateUseCaseProvider = observeInitializationStateUseCaseProvider;
  }

  @Override
  public InitializeManagerSettingsUseCase get() {
    // Each call to get() asks every Provider afresh, so whether these dependencies are reused
    // depends on how those Providers are scoped, not on this factory.
    return provideInitializeManagerSettingsUseCase(remoteSettingsRepositoryProvider.get(), nativeProtocolClientProvider.get(), observeInitializationStateUseCaseProvider.get());
  }

  public static InitializationModule_ProvideInitializeManagerSettingsUseCaseFactory create(
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider) {
    // create does nothing beyond calling the constructor with the same three Providers.
    return new InitializationModule_ProvideInitializeManagerSettingsUseCaseFactory(remoteSettingsRepositoryProvider, nativeProtocolClientProvider, observeInitializationStateUseCaseProvider);
  }

  public static InitializeManagerSettingsUseCase provideInitializeManagerSettingsUseCase(
      RemoteSettingsRepository remoteSettingsRepository, NativeProtocolClient nativeProtocolClient,
      ObserveInitializationStateUseCase observeInitializationStateUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case never reaches the graph.
    return Preconditions.checkNotNullFromProvides(InitializationModule.INSTANCE.provideInitializeManagerSettingsUseCase(remoteSettingsRepository, nativeProtocolClient, observeInitializationStateUseCase));
  }
}
