/*
 * Creates a CancelBillItemUseCase through BillsModule from a BillRepository and three use cases:
 * creating a bill item cancellation, adding a cancelled quantity to a bill item, and checkout. The
 * AddBillItemCancelledQuantityUseCase it consumes is the type that
 * BillsModule_ProvideAddBillItemCancelledQuantityUseCaseFactory builds. A graph can therefore wire
 * that factory in as this one's Provider. Each get() resolves all four Providers once, in
 * parameter order, then calls the module and null-checks the result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.AddBillItemCancelledQuantityUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.CancelBillItemUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.CheckoutUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillItemCancellationUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideCancelBillItemUseCaseFactory implements Factory<CancelBillItemUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<CreateBillItemCancellationUseCase> createBillItemCancellationUseCaseProvider;

  private final Provider<AddBillItemCancelledQuantityUseCase> addBillItemCancelledQuantityUseCaseProvider;

  private final Provider<CheckoutUseCase> checkoutUseCaseProvider;

  /**
   * Only stores the module and four Providers; no dependency is resolved or null-checked until
   * get().
   */
  public BillsModule_ProvideCancelBillItemUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateBillItemCancellationUseCase> createBillItemCancellationUseCaseProvider,
      Provider<AddBillItemCancelledQuantityUseCase> addBillItemCancelledQuantityUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.createBillItemCancellationUseCaseProvider = createBillItemCancellationUseCaseProvider;
    this.addBillItemCancelledQuantityUseCaseProvider = addBillItemCancelledQuantityUseCaseProvider;
    this.checkoutUseCaseProvider = checkoutUseCaseProvider;
  }

  @Override
  public CancelBillItemUseCase get() {
    // Requesting this use case also requests its three use-case dependencies. Any failure or cost
    // in building those, such as AddBillItemCancelledQuantityUseCase, shows up on every call here.
    return provideCancelBillItemUseCase(module, billRepositoryProvider.get(), createBillItemCancellationUseCaseProvider.get(), addBillItemCancelledQuantityUseCaseProvider.get(), checkoutUseCaseProvider.get());
  }

  public static BillsModule_ProvideCancelBillItemUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateBillItemCancellationUseCase> createBillItemCancellationUseCaseProvider,
      Provider<AddBillItemCancelledQuantityUseCase> addBillItemCancelledQuantityUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider) {
    return new BillsModule_ProvideCancelBillItemUseCaseFactory(module, billRepositoryProvider, createBillItemCancellationUseCaseProvider, addBillItemCancelledQuantityUseCaseProvider, checkoutUseCaseProvider);
  }

  /**
   * Takes ready instances in the same order get() supplies them, so it can build the use case
   * without any Provider.
   */
  public static CancelBillItemUseCase provideCancelBillItemUseCase(BillsModule instance,
      BillRepository billRepository,
      CreateBillItemCancellationUseCase createBillItemCancellationUseCase,
      AddBillItemCancelledQuantityUseCase addBillItemCancelledQuantityUseCase,
      CheckoutUseCase checkoutUseCase) {
    // A null from the module method fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCancelBillItemUseCase(billRepository, createBillItemCancellationUseCase, addBillItemCancelledQuantityUseCase, checkoutUseCase));
  }
}
