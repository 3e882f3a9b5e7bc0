/*
 * Turns a Provider of BillItemRepository into GetBillItemSecondaryActionsUseCase instances through
 * BillsModule. get() resolves the repository and delegates to the static method below, which
 * checks the module's return value.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemSecondaryActionsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideGetBillItemSecondaryActionsUseCaseFactory implements Factory<GetBillItemSecondaryActionsUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideGetBillItemSecondaryActionsUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public GetBillItemSecondaryActionsUseCase get() {
    // Every get() call resolves the repository afresh and invokes the module method; the factory
    // keeps no instance of the use case itself.
    return provideGetBillItemSecondaryActionsUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideGetBillItemSecondaryActionsUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideGetBillItemSecondaryActionsUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static GetBillItemSecondaryActionsUseCase provideGetBillItemSecondaryActionsUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // If BillsModule returns null here, checkNotNullFromProvides fails fast with
    // NullPointerException rather than letting null be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGetBillItemSecondaryActionsUseCase(billItemRepository));
  }
}
