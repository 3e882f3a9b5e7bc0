/*
 * Creates GetOpenTabsOnTableUseCase from a BillRepository via BillsModule. The module and the
 * repository provider are stored once, and each get() resolves the repository before delegating to
 * the null-checked static method.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetOpenTabsOnTableUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideGetOpenTabsOnTableUseCaseFactory implements Factory<GetOpenTabsOnTableUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideGetOpenTabsOnTableUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public GetOpenTabsOnTableUseCase get() {
    // A new repository lookup and module call happen per invocation; the result is not kept in
    // this class.
    return provideGetOpenTabsOnTableUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetOpenTabsOnTableUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideGetOpenTabsOnTableUseCaseFactory(module, billRepositoryProvider);
  }

  public static GetOpenTabsOnTableUseCase provideGetOpenTabsOnTableUseCase(BillsModule instance,
      BillRepository billRepository) {
    // Guards the module's return value; null becomes a NullPointerException at this point instead
    // of at the eventual user of the use case.
    return Preconditions.checkNotNullFromProvides(instance.provideGetOpenTabsOnTableUseCase(billRepository));
  }
}
