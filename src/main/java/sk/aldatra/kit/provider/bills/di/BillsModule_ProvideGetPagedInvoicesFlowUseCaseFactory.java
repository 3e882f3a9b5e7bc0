/*
 * Builds GetPagedInvoicesFlowUseCase by asking BillsModule for it with a BillRepository resolved
 * from a Provider, and refuses a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedInvoicesFlowUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetPagedInvoicesFlowUseCaseFactory implements Factory<GetPagedInvoicesFlowUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetPagedInvoicesFlowUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetPagedInvoicesFlowUseCase get() {
    // Resolving the provider inside get(), rather than in the constructor, defers creating the
    // repository until a use case is actually requested.
    return provideGetPagedInvoicesFlowUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetPagedInvoicesFlowUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetPagedInvoicesFlowUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetPagedInvoicesFlowUseCase provideGetPagedInvoicesFlowUseCase(BillsModule instance,
      BillRepository billRepository) {
    // Shared by get() and by callers that already have a BillRepository; a null module result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPagedInvoicesFlowUseCase(billRepository));
  }
}
