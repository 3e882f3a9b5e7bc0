/*
 * Builds an IsQuantityValidUseCase from a RemoteSettingsRepository by passing it to
 * BillsModule.provideIsQuantityValidUseCase. The repository is resolved on each get(), and each
 * call runs the module method again.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsQuantityValidUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideIsQuantityValidUseCaseFactory implements Factory<IsQuantityValidUseCase> {
  private final BillsModule module;

  /**
   * Kept as a Provider so the repository is fetched only when a use case is requested.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BillsModule_ProvideIsQuantityValidUseCaseFactory(BillsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public IsQuantityValidUseCase get() {
    // Calling get() twice resolves the repository provider twice and calls the module twice; any
    // sharing depends on the provider and the module, not this class.
    return provideIsQuantityValidUseCase(module, remoteSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideIsQuantityValidUseCaseFactory create(BillsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BillsModule_ProvideIsQuantityValidUseCaseFactory(module, remoteSettingsRepositoryProvider);
  }

  public static IsQuantityValidUseCase provideIsQuantityValidUseCase(BillsModule instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Rejects a null module result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIsQuantityValidUseCase(remoteSettingsRepository));
  }
}
