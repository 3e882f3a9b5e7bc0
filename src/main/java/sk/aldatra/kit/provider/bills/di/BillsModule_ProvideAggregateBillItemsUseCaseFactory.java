/*
 * Creates an AggregateBillItemsUseCase through BillsModule from a BillItemRepository and an
 * AssociateBillItemsWithNotesUseCase. The latter is the type that
 * BillsModule_ProvideAssociateBillItemsWithNotesUseCaseFactory supplies. Providers are captured at
 * construction and dereferenced only in get(), once each per call.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.AggregateBillItemsUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideAggregateBillItemsUseCaseFactory implements Factory<AggregateBillItemsUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider;

  /**
   * No Provider is called or null-checked here.
   */
  public BillsModule_ProvideAggregateBillItemsUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.associateBillItemsWithNotesUseCaseProvider = associateBillItemsWithNotesUseCaseProvider;
  }

  @Override
  public AggregateBillItemsUseCase get() {
    // This factory keeps no instance of its own. If the AssociateBillItemsWithNotesUseCase
    // Provider builds a fresh object each time, every get() here receives its own copy.
    return provideAggregateBillItemsUseCase(module, billItemRepositoryProvider.get(), associateBillItemsWithNotesUseCaseProvider.get());
  }

  public static BillsModule_ProvideAggregateBillItemsUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    return new BillsModule_ProvideAggregateBillItemsUseCaseFactory(module, billItemRepositoryProvider, associateBillItemsWithNotesUseCaseProvider);
  }

  public static AggregateBillItemsUseCase provideAggregateBillItemsUseCase(BillsModule instance,
      BillItemRepository billItemRepository,
      AssociateBillItemsWithNotesUseCase associateBillItemsWithNotesUseCase) {
    // The module's result passes through checkNotNullFromProvides, which throws
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideAggregateBillItemsUseCase(billItemRepository, associateBillItemsWithNotesUseCase));
  }
}
