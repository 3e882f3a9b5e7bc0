/*
 * Produces GetBillItemUseCase by calling BillsModule with a BillItemRepository taken from a
 * Provider, and rejects a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideGetBillItemUseCaseFactory implements Factory<GetBillItemUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideGetBillItemUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public GetBillItemUseCase get() {
    // The provider is queried on each invocation, so this factory adds no caching of its own.
    return provideGetBillItemUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetBillItemUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideGetBillItemUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static GetBillItemUseCase provideGetBillItemUseCase(BillsModule instance,
      BillItemRepository billItemRepository) {
    // The static entry point takes an already resolved repository; a null return from the module
    // method raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideGetBillItemUseCase(billItemRepository));
  }
}
