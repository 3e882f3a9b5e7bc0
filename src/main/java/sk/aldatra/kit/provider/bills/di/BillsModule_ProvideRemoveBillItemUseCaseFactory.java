/*
 * Builds a RemoveBillItemUseCase from two repositories, a BillItemRepository and a
 * BillOrdersRepository, by passing both to BillsModule. Each is resolved lazily from its own
 * Provider at the moment get() runs. The static helper takes already-resolved repositories, so it
 * serves both get() and direct callers.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.billitemoperations.RemoveBillItemUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;

public final class BillsModule_ProvideRemoveBillItemUseCaseFactory implements Factory<RemoveBillItemUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * This field is named in the singular but holds a Provider of BillOrdersRepository; its value
   * goes in as the second argument to the module method.
   */
  private final Provider<BillOrdersRepository> billOrderRepositoryProvider;

  public BillsModule_ProvideRemoveBillItemUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billOrderRepositoryProvider = billOrderRepositoryProvider;
  }

  @Override
  public RemoveBillItemUseCase get() {
    // Java evaluates arguments left to right, so the item repository is resolved before the orders
    // repository. Both lookups finish before the module method runs, and the result is not cached.
    return provideRemoveBillItemUseCase(module, billItemRepositoryProvider.get(), billOrderRepositoryProvider.get());
  }

  public static BillsModule_ProvideRemoveBillItemUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> billOrderRepositoryProvider) {
    return new BillsModule_ProvideRemoveBillItemUseCaseFactory(module, billItemRepositoryProvider, billOrderRepositoryProvider);
  }

  public static RemoveBillItemUseCase provideRemoveBillItemUseCase(BillsModule instance,
      BillItemRepository billItemRepository, BillOrdersRepository billOrdersRepository) {
    // The module's result is checked for null, and a null result throws a NullPointerException
    // here instead of failing later in a consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoveBillItemUseCase(billItemRepository, billOrdersRepository));
  }
}
