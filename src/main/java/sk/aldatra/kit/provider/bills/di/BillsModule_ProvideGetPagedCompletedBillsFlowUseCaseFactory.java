/*
 * Supplies GetPagedCompletedBillsFlowUseCase by giving BillsModule a BillRepository drawn from a
 * Provider. Construction only stores references, and all work happens when get() is called.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedCompletedBillsFlowUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetPagedCompletedBillsFlowUseCaseFactory implements Factory<GetPagedCompletedBillsFlowUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetPagedCompletedBillsFlowUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetPagedCompletedBillsFlowUseCase get() {
    // The repository is resolved on this call, not at construction, so building the factory never
    // touches the repository graph.
    return provideGetPagedCompletedBillsFlowUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetPagedCompletedBillsFlowUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetPagedCompletedBillsFlowUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetPagedCompletedBillsFlowUseCase provideGetPagedCompletedBillsFlowUseCase(
      BillsModule instance, BillRepository billRepository) {
    // Rejects a null result from the module method with NullPointerException. Callers holding a
    // BillRepository can call this without a Provider.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPagedCompletedBillsFlowUseCase(billRepository));
  }
}
