/*
 * Provides a SaveEditedBillItemNotesUseCase by giving the BillItemRepository from an injected
 * Provider to BillsModule. The instance is created once through create or the constructor and then
 * asked for values through get(). The static helper does the module call and the null check for
 * both paths.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.notes.SaveEditedBillItemNotesUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideSaveEditedBillItemNotesUseCaseFactory implements Factory<SaveEditedBillItemNotesUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideSaveEditedBillItemNotesUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public SaveEditedBillItemNotesUseCase get() {
    // The repository is resolved lazily and again on each call. No instance is kept here, so
    // repeated get() calls reach the module each time.
    return provideSaveEditedBillItemNotesUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideSaveEditedBillItemNotesUseCaseFactory create(
      BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideSaveEditedBillItemNotesUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static SaveEditedBillItemNotesUseCase provideSaveEditedBillItemNotesUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // checkNotNullFromProvides rejects a null from the module with a NullPointerException, so
    // consumers can rely on a non-null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideSaveEditedBillItemNotesUseCase(billItemRepository));
  }
}
