/*
 * Yields GetParkedBillsUseCase from BillsModule, given a BillRepository resolved from a Provider,
 * and checks that the module does not return null.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetParkedBillsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetParkedBillsUseCaseFactory implements Factory<GetParkedBillsUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetParkedBillsUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetParkedBillsUseCase get() {
    // Resolves the repository on every call before delegating; the factory itself keeps no
    // instance between calls.
    return provideGetParkedBillsUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetParkedBillsUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetParkedBillsUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetParkedBillsUseCase provideGetParkedBillsUseCase(BillsModule instance,
      BillRepository billRepository) {
    // Static form of the same step for an already resolved repository; a null module result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGetParkedBillsUseCase(billRepository));
  }
}
