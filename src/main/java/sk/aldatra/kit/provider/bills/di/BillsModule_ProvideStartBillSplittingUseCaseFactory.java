/*
 * Provides a StartBillSplittingUseCase assembled by BillsModule from a
 * BillSplittingSettingsStorage and an AggregateBillItemsUseCase. Both come from Providers resolved
 * only when get() runs. The static helper accepts already-resolved values and performs the module
 * call and the null check. Callers outside get() can use it too.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage;
import sk.aldatra.kit.provider.bills.domain.usecase.AggregateBillItemsUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StartBillSplittingUseCase;

public final class BillsModule_ProvideStartBillSplittingUseCaseFactory implements Factory<StartBillSplittingUseCase> {
  private final BillsModule module;

  /**
   * This storage is also a dependency of StopBillSplittingUseCase's factory. Whether both receive
   * the same instance depends on how the graph binds the storage.
   */
  private final Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider;

  /**
   * Another use case supplied lazily through its Provider and passed second to the module.
   */
  private final Provider<AggregateBillItemsUseCase> aggregateBillItemsUseCaseProvider;

  public BillsModule_ProvideStartBillSplittingUseCaseFactory(BillsModule module,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<AggregateBillItemsUseCase> aggregateBillItemsUseCaseProvider) {
    this.module = module;
    this.billSplittingSettingsStorageProvider = billSplittingSettingsStorageProvider;
    this.aggregateBillItemsUseCaseProvider = aggregateBillItemsUseCaseProvider;
  }

  @Override
  public StartBillSplittingUseCase get() {
    // The storage is resolved before the aggregating use case, following Java's left-to-right
    // argument order. A fresh result is requested from the module on each call.
    return provideStartBillSplittingUseCase(module, billSplittingSettingsStorageProvider.get(), aggregateBillItemsUseCaseProvider.get());
  }

  public static BillsModule_ProvideStartBillSplittingUseCaseFactory create(BillsModule module,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<AggregateBillItemsUseCase> aggregateBillItemsUseCaseProvider) {
    return new BillsModule_ProvideStartBillSplittingUseCaseFactory(module, billSplittingSettingsStorageProvider, aggregateBillItemsUseCaseProvider);
  }

  public static StartBillSplittingUseCase provideStartBillSplittingUseCase(BillsModule instance,
      BillSplittingSettingsStorage billSplittingSettingsStorage,
      AggregateBillItemsUseCase aggregateBillItemsUseCase) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than letting a null escape.
    return Preconditions.checkNotNullFromProvides(instance.provideStartBillSplittingUseCase(billSplittingSettingsStorage, aggregateBillItemsUseCase));
  }
}
