/*
 * Supplies GetDailyClosureModeUseCase to Dagger by fetching a CoroutineDispatcher and a
 * RemoteSettingsRepository from their Providers and passing them to
 * SingletonSaleModule.provideGetDailyClosureModeUseCase. Nothing is fetched at construction. Each
 * get() fetches both again and asks the module for a new use case.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.closures.domain.usecase.GetDailyClosureModeUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class SingletonSaleModule_ProvideGetDailyClosureModeUseCaseFactory implements Factory<GetDailyClosureModeUseCase> {
  private final SingletonSaleModule module;

  /**
   * The declared type is plain CoroutineDispatcher, so the binding that feeds this Provider
   * decides which dispatcher is passed. The factory does not check it.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public SingletonSaleModule_ProvideGetDailyClosureModeUseCaseFactory(SingletonSaleModule module,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public GetDailyClosureModeUseCase get() {
    // The dispatcher is requested before the settings repository. If the dispatcher Provider
    // throws, the repository is never fetched.
    return provideGetDailyClosureModeUseCase(module, ioCoroutineDispatcherProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static SingletonSaleModule_ProvideGetDailyClosureModeUseCaseFactory create(
      SingletonSaleModule module,
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SingletonSaleModule_ProvideGetDailyClosureModeUseCaseFactory(module, ioCoroutineDispatcherProvider, remoteSettingsRepositoryProvider);
  }

  public static GetDailyClosureModeUseCase provideGetDailyClosureModeUseCase(
      SingletonSaleModule module, CoroutineDispatcher ioCoroutineDispatcher,
      RemoteSettingsRepository remoteSettingsRepository) {
    // A null result from the module is rejected with a NullPointerException, so get() either
    // returns a use case or throws.
    return Preconditions.checkNotNullFromProvides(module.provideGetDailyClosureModeUseCase(ioCoroutineDispatcher, remoteSettingsRepository));
  }
}
