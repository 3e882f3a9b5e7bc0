/*
 * Delivers GetParkedBillsOnTableUseCase by passing a BillRepository from its Provider to
 * BillsModule. The constructor only keeps references, and each get() performs the lookup and the
 * null-checked module call.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetParkedBillsOnTableUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetParkedBillsOnTableUseCaseFactory implements Factory<GetParkedBillsOnTableUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetParkedBillsOnTableUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetParkedBillsOnTableUseCase get() {
    // Nothing is cached in this class, so two calls result in two module invocations and two
    // repository lookups.
    return provideGetParkedBillsOnTableUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetParkedBillsOnTableUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetParkedBillsOnTableUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetParkedBillsOnTableUseCase provideGetParkedBillsOnTableUseCase(
      BillsModule instance, BillRepository billRepository) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideGetParkedBillsOnTableUseCase(billRepository));
  }
}
