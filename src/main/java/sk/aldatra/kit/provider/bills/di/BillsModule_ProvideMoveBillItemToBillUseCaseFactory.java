/*
 * Supplies MoveBillItemToBillUseCase as a Dagger Factory, resolving four dependencies from their
 * Providers and passing them, with the BillsModule instance, to that module's
 * provideMoveBillItemToBillUseCase method. The instance get() serves it as a Provider inside the
 * graph, while the static create() and provideMoveBillItemToBillUseCase() let callers build the
 * factory or the use case directly. Nothing here caches the result, so every get() runs the module
 * method again.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage;
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.MoveBillItemToBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StopBillSplittingUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideMoveBillItemToBillUseCaseFactory implements Factory<MoveBillItemToBillUseCase> {
  /**
   * Module whose provide method actually builds the use case; kept so each get() can delegate to
   * it.
   */
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider;

  private final Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider;

  private final Provider<DeleteBillUseCase> deleteBillUseCaseProvider;

  /**
   * Stores the Providers only and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public BillsModule_ProvideMoveBillItemToBillUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billSplittingSettingsStorageProvider = billSplittingSettingsStorageProvider;
    this.stopBillSplittingUseCaseProvider = stopBillSplittingUseCaseProvider;
    this.deleteBillUseCaseProvider = deleteBillUseCaseProvider;
  }

  @Override
  public MoveBillItemToBillUseCase get() {
    // Java evaluates arguments left to right, so the repository, settings storage, stop-splitting
    // and delete use cases are fetched in that order; if any Provider throws, the module method is
    // never reached.
    return provideMoveBillItemToBillUseCase(module, billItemRepositoryProvider.get(), billSplittingSettingsStorageProvider.get(), stopBillSplittingUseCaseProvider.get(), deleteBillUseCaseProvider.get());
  }

  public static BillsModule_ProvideMoveBillItemToBillUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    return new BillsModule_ProvideMoveBillItemToBillUseCaseFactory(module, billItemRepositoryProvider, billSplittingSettingsStorageProvider, stopBillSplittingUseCaseProvider, deleteBillUseCaseProvider);
  }

  public static MoveBillItemToBillUseCase provideMoveBillItemToBillUseCase(BillsModule instance,
      BillItemRepository billItemRepository,
      BillSplittingSettingsStorage billSplittingSettingsStorage,
      StopBillSplittingUseCase stopBillSplittingUseCase, DeleteBillUseCase deleteBillUseCase) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // no caller, whether it comes through get() or through this static method, receives a null use
    // case.
    return Preconditions.checkNotNullFromProvides(instance.provideMoveBillItemToBillUseCase(billItemRepository, billSplittingSettingsStorage, stopBillSplittingUseCase, deleteBillUseCase));
  }
}
