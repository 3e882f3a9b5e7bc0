/*
 * Builds an AssociateBillItemsWithNotesUseCase from a single BillItemRepository via BillsModule.
 * It pulls the repository from its Provider on every get() and null-checks what the module
 * returns. BillsModule_ProvideAggregateBillItemsUseCaseFactory takes this same use case type as
 * one of its dependencies.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideAssociateBillItemsWithNotesUseCaseFactory implements Factory<AssociateBillItemsWithNotesUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideAssociateBillItemsWithNotesUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public AssociateBillItemsWithNotesUseCase get() {
    // The repository lookup and the module call both happen on each invocation; this factory
    // stores no built instance.
    return provideAssociateBillItemsWithNotesUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideAssociateBillItemsWithNotesUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideAssociateBillItemsWithNotesUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static AssociateBillItemsWithNotesUseCase provideAssociateBillItemsWithNotesUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // Throws NullPointerException if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAssociateBillItemsWithNotesUseCase(billItemRepository));
  }
}
