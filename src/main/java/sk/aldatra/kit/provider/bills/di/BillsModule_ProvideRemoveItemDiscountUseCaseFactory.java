/*
 * Hands a RemoveItemDiscountUseCase to the dependency graph, built by BillsModule from a
 * BillItemRepository. get() resolves the repository from its Provider on each call and passes it
 * through the static helper. That helper can also be called with a repository the caller already
 * holds.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.RemoveItemDiscountUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideRemoveItemDiscountUseCaseFactory implements Factory<RemoveItemDiscountUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideRemoveItemDiscountUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public RemoveItemDiscountUseCase get() {
    // Every call resolves the repository again and asks the module for a fresh result, and this
    // factory caches nothing between calls.
    return provideRemoveItemDiscountUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideRemoveItemDiscountUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideRemoveItemDiscountUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static RemoveItemDiscountUseCase provideRemoveItemDiscountUseCase(BillsModule instance,
      BillItemRepository billItemRepository) {
    // A null returned by the module becomes a NullPointerException at this point rather than a
    // null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoveItemDiscountUseCase(billItemRepository));
  }
}
