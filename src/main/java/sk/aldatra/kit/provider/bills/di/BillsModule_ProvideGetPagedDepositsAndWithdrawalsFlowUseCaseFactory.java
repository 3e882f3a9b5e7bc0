/*
 * Provides GetPagedDepositsAndWithdrawalsFlowUseCase through BillsModule, using a BillRepository
 * obtained from a Provider each time an instance is requested. The static method performs the
 * module call and the null check, so get() and direct callers share one path.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetPagedDepositsAndWithdrawalsFlowUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetPagedDepositsAndWithdrawalsFlowUseCaseFactory implements Factory<GetPagedDepositsAndWithdrawalsFlowUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetPagedDepositsAndWithdrawalsFlowUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetPagedDepositsAndWithdrawalsFlowUseCase get() {
    // The module method runs again on each call and this factory holds no result, so how instances
    // are shared depends on the module and on any scoping applied around this factory.
    return provideGetPagedDepositsAndWithdrawalsFlowUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetPagedDepositsAndWithdrawalsFlowUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetPagedDepositsAndWithdrawalsFlowUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetPagedDepositsAndWithdrawalsFlowUseCase provideGetPagedDepositsAndWithdrawalsFlowUseCase(
      BillsModule instance, BillRepository billRepository) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException before it
    // can be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPagedDepositsAndWithdrawalsFlowUseCase(billRepository));
  }
}
