/*
 * Provides a BillSplittingSettingsStorage by passing BillsModule a LocalSettingsRepository,
 * fetched from its Provider on each get(), and null-checking the result. create and the
 * constructor only store the module and the Provider.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class BillsModule_ProvideBillSplittingSettingsStorageFactory implements Factory<BillSplittingSettingsStorage> {
  private final BillsModule module;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  public BillsModule_ProvideBillSplittingSettingsStorageFactory(BillsModule module,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    this.module = module;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
  }

  @Override
  public BillSplittingSettingsStorage get() {
    // The LocalSettingsRepository Provider is consulted anew on every call. Repeated get() calls
    // may therefore receive different storage objects unless BillsModule or that Provider shares
    // them.
    return provideBillSplittingSettingsStorage(module, localSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideBillSplittingSettingsStorageFactory create(BillsModule module,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider) {
    return new BillsModule_ProvideBillSplittingSettingsStorageFactory(module, localSettingsRepositoryProvider);
  }

  public static BillSplittingSettingsStorage provideBillSplittingSettingsStorage(
      BillsModule instance, LocalSettingsRepository localSettingsRepository) {
    // A null storage object from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideBillSplittingSettingsStorage(localSettingsRepository));
  }
}
