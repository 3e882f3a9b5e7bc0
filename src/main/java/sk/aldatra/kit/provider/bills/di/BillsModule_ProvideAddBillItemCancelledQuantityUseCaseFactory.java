/*
 * Builds an AddBillItemCancelledQuantityUseCase for a dependency graph by delegating to
 * BillsModule. The constructor or create stores the module and three Providers. Each get() pulls
 * one BillItemRepository, one BillRepository and one RoundingProvider from those Providers. It
 * passes them to the static provide method, which calls the module and rejects a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.AddBillItemCancelledQuantityUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

public final class BillsModule_ProvideAddBillItemCancelledQuantityUseCaseFactory implements Factory<AddBillItemCancelledQuantityUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<RoundingProvider> roundingProvider;

  /**
   * Stores the Providers without calling them, so no dependency is resolved until get(). No
   * argument is checked for null here.
   */
  public BillsModule_ProvideAddBillItemCancelledQuantityUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public AddBillItemCancelledQuantityUseCase get() {
    // Nothing is cached: every call asks each Provider again and re-runs the module method.
    // Whether callers share one instance therefore depends on those Providers and on BillsModule.
    return provideAddBillItemCancelledQuantityUseCase(module, billItemRepositoryProvider.get(), billRepositoryProvider.get(), roundingProvider.get());
  }

  public static BillsModule_ProvideAddBillItemCancelledQuantityUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RoundingProvider> roundingProvider) {
    return new BillsModule_ProvideAddBillItemCancelledQuantityUseCaseFactory(module, billItemRepositoryProvider, billRepositoryProvider, roundingProvider);
  }

  public static AddBillItemCancelledQuantityUseCase provideAddBillItemCancelledQuantityUseCase(
      BillsModule instance, BillItemRepository billItemRepository,
      BillRepository billRepository, RoundingProvider roundingProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideAddBillItemCancelledQuantityUseCase(billItemRepository, billRepository, roundingProvider));
  }
}
