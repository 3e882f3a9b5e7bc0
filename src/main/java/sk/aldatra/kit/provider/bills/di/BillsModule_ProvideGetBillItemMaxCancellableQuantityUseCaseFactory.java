/*
 * Supplies GetBillItemMaxCancellableQuantityUseCase by passing the BillItemRepository from a
 * single Provider to BillsModule's matching method. The module and the provider are fixed at
 * construction, and the module method runs again on every get().
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemMaxCancellableQuantityUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideGetBillItemMaxCancellableQuantityUseCaseFactory implements Factory<GetBillItemMaxCancellableQuantityUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideGetBillItemMaxCancellableQuantityUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public GetBillItemMaxCancellableQuantityUseCase get() {
    // The repository is fetched from its provider on each call rather than being held, so whatever
    // scoping that provider has decides whether instances are shared.
    return provideGetBillItemMaxCancellableQuantityUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetBillItemMaxCancellableQuantityUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideGetBillItemMaxCancellableQuantityUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static GetBillItemMaxCancellableQuantityUseCase provideGetBillItemMaxCancellableQuantityUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // Null-checks the module's result, throwing NullPointerException instead of handing null to
    // the injection site. Callers that already hold a repository can use this method directly.
    return Preconditions.checkNotNullFromProvides(instance.provideGetBillItemMaxCancellableQuantityUseCase(billItemRepository));
  }
}
