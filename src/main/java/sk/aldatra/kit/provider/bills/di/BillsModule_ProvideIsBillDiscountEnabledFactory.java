/*
 * Produces an IsBillDiscountEnabledUseCase by resolving a BillRepository and a
 * RemoteSettingsRepository and passing both to BillsModule.provideIsBillDiscountEnabled. Each
 * get() resolves both providers and calls the module once, with no caching in this class.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsBillDiscountEnabledUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideIsBillDiscountEnabledFactory implements Factory<IsBillDiscountEnabledUseCase> {
  private final BillsModule module;

  /**
   * Both provider fields are final and set once, so the dependencies this factory uses cannot
   * change after creation.
   */
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BillsModule_ProvideIsBillDiscountEnabledFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public IsBillDiscountEnabledUseCase get() {
    // The bill repository is resolved first, then the settings repository, matching the parameter
    // order of the module method.
    return provideIsBillDiscountEnabled(module, billRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideIsBillDiscountEnabledFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    // Only stores the arguments; no provider is touched until get() runs.
    return new BillsModule_ProvideIsBillDiscountEnabledFactory(module, billRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  public static IsBillDiscountEnabledUseCase provideIsBillDiscountEnabled(BillsModule instance,
      BillRepository billRepository, RemoteSettingsRepository remoteSettingsRepository) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideIsBillDiscountEnabled(billRepository, remoteSettingsRepository));
  }
}
