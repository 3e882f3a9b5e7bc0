/*
 * Builds a ParkingSettingsStorage on demand by pulling a LocalSettingsRepository from its provider
 * and handing it to BillsModule.provideParkingSettingsStorage. The constructor or create stores
 * the module and the provider. Each get() then resolves the repository and routes it through the
 * static helper, which rejects a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.ParkingSettingsStorage;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class BillsModule_ProvideParkingSettingsStorageFactory implements Factory<ParkingSettingsStorage> {
  private final BillsModule module;

  /**
   * Held as a Provider rather than as a repository, so the repository is looked up only when get()
   * runs, once per call.
   */
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public BillsModule_ProvideParkingSettingsStorageFactory(BillsModule module,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.module = module;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public ParkingSettingsStorage get() {
    return provideParkingSettingsStorage(module, localSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideParkingSettingsStorageFactory create(BillsModule module,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new BillsModule_ProvideParkingSettingsStorageFactory(module, localSettingsRepositoryProvider);
  }

  public static ParkingSettingsStorage provideParkingSettingsStorage(BillsModule instance,
      LocalSettingsRepository localSettingsRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideParkingSettingsStorage(localSettingsRepository));
  }
}
