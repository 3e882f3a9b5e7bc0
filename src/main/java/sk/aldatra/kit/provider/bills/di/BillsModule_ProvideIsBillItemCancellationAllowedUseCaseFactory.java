/*
 * Builds an IsBillItemCancellationAllowedUseCase from a BillRepository and a
 * GetBillItemMaxCancellableQuantityUseCase, handing both to
 * BillsModule.provideIsBillItemCancellationAllowedUseCase. The factory keeps the module and two
 * providers; get() resolves the providers in order, calls the module and rejects a null result. No
 * instance is kept between calls.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemMaxCancellableQuantityUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.IsBillItemCancellationAllowedUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideIsBillItemCancellationAllowedUseCaseFactory implements Factory<IsBillItemCancellationAllowedUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  /**
   * Stored as a Provider so building this factory does not force the max-cancellable-quantity use
   * case to be created early.
   */
  private final Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider;

  public BillsModule_ProvideIsBillItemCancellationAllowedUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.getBillItemMaxCancellableQuantityUseCaseProvider = getBillItemMaxCancellableQuantityUseCaseProvider;
  }

  @Override
  public IsBillItemCancellationAllowedUseCase get() {
    // The repository provider is asked before the quantity use case provider; an exception from
    // either stops the call before the module runs.
    return provideIsBillItemCancellationAllowedUseCase(module, billRepositoryProvider.get(), getBillItemMaxCancellableQuantityUseCaseProvider.get());
  }

  public static BillsModule_ProvideIsBillItemCancellationAllowedUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider) {
    return new BillsModule_ProvideIsBillItemCancellationAllowedUseCaseFactory(module, billRepositoryProvider, getBillItemMaxCancellableQuantityUseCaseProvider);
  }

  public static IsBillItemCancellationAllowedUseCase provideIsBillItemCancellationAllowedUseCase(
      BillsModule instance, BillRepository billRepository,
      GetBillItemMaxCancellableQuantityUseCase getBillItemMaxCancellableQuantityUseCase) {
    // Static so callers holding ready instances can skip the providers; a null module result still
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIsBillItemCancellationAllowedUseCase(billRepository, getBillItemMaxCancellableQuantityUseCase));
  }
}
