/*
 * Supplies an UnparkBillUseCase, built by BillsModule from a BillRepository and a
 * BillItemRepository. Both repositories are held as Providers and resolved only when get() is
 * called, then passed in that order through the static helper. The helper null-checks the module's
 * result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.UnparkBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideUnparkBillUseCaseFactory implements Factory<UnparkBillUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  /**
   * Passed second, after the bill repository; the parameter order of the module method depends on
   * this.
   */
  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideUnparkBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public UnparkBillUseCase get() {
    // The bill repository is resolved before the item repository, following left-to-right argument
    // evaluation. Both lookups happen on every call with no caching.
    return provideUnparkBillUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideUnparkBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideUnparkBillUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider);
  }

  public static UnparkBillUseCase provideUnparkBillUseCase(BillsModule instance,
      BillRepository billRepository, BillItemRepository billItemRepository) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException, so this
    // helper never returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideUnparkBillUseCase(billRepository, billItemRepository));
  }
}
