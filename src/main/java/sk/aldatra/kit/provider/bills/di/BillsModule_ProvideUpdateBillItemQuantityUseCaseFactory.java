/*
 * Builds an UpdateBillItemQuantityUseCase for Dagger from three dependencies: the bill item
 * repository, the bill orders repository and the quantity validation use case. Each dependency is
 * held as a Provider and resolved only when get() runs, so constructing the factory resolves
 * nothing. get() passes the three resolved values, in that order, with the stored BillsModule to
 * the static provide method, which calls the module and rejects null.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsQuantityValidUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations.UpdateBillItemQuantityUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;

public final class BillsModule_ProvideUpdateBillItemQuantityUseCaseFactory implements Factory<UpdateBillItemQuantityUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillOrdersRepository> billOrderRepositoryProvider;

  private final Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider;

  public BillsModule_ProvideUpdateBillItemQuantityUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billOrderRepositoryProvider = billOrderRepositoryProvider;
    this.isQuantityValidUseCaseProvider = isQuantityValidUseCaseProvider;
  }

  @Override
  public UpdateBillItemQuantityUseCase get() {
    // The providers are queried left to right on every call, and each call invokes the module
    // method again; nothing here is memoised.
    return provideUpdateBillItemQuantityUseCase(module, billItemRepositoryProvider.get(), billOrderRepositoryProvider.get(), isQuantityValidUseCaseProvider.get());
  }

  /**
   * This static entry point is an alternative to the constructor and takes the same arguments in
   * the same order.
   */
  public static BillsModule_ProvideUpdateBillItemQuantityUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider,
      Provider<IsQuantityValidUseCase> isQuantityValidUseCaseProvider) {
    return new BillsModule_ProvideUpdateBillItemQuantityUseCaseFactory(module, billItemRepositoryProvider, billOrderRepositoryProvider, isQuantityValidUseCaseProvider);
  }

  public static UpdateBillItemQuantityUseCase provideUpdateBillItemQuantityUseCase(
      BillsModule instance, BillItemRepository billItemRepository,
      BillOrdersRepository billOrdersRepository, IsQuantityValidUseCase iqvuc) {
    // The module's result is checked for null; a null return raises NullPointerException instead
    // of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateBillItemQuantityUseCase(billItemRepository, billOrdersRepository, iqvuc));
  }
}
