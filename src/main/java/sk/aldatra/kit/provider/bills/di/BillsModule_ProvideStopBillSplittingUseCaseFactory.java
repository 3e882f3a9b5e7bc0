/*
 * Supplies a StopBillSplittingUseCase by passing a BillSplittingSettingsStorage, taken from an
 * injected Provider, to BillsModule. get() resolves the storage and delegates to the static
 * helper, which calls the module and null-checks the result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StopBillSplittingUseCase;

public final class BillsModule_ProvideStopBillSplittingUseCaseFactory implements Factory<StopBillSplittingUseCase> {
  private final BillsModule module;

  /**
   * The only dependency of this use case. It is resolved lazily on each get() call, not captured
   * once at construction.
   */
  private final Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider;

  public BillsModule_ProvideStopBillSplittingUseCaseFactory(BillsModule module,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider) {
    this.module = module;
    this.billSplittingSettingsStorageProvider = billSplittingSettingsStorageProvider;
  }

  @Override
  public StopBillSplittingUseCase get() {
    // No result is cached, so every call reaches the module again with a newly resolved storage.
    return provideStopBillSplittingUseCase(module, billSplittingSettingsStorageProvider.get());
  }

  public static BillsModule_ProvideStopBillSplittingUseCaseFactory create(BillsModule module,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider) {
    return new BillsModule_ProvideStopBillSplittingUseCaseFactory(module, billSplittingSettingsStorageProvider);
  }

  public static StopBillSplittingUseCase provideStopBillSplittingUseCase(BillsModule instance,
      BillSplittingSettingsStorage billSplittingSettingsStorage) {
    // A null returned by the module method turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStopBillSplittingUseCase(billSplittingSettingsStorage));
  }
}
