/*
 * Supplies CreateNewBillItemNoteUseCase from BillsModule.provideCreateNewBillItemNoteUseCase,
 * which takes no dependencies, so the factory holds only the module and calls that method again on
 * every get().
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.notes.CreateNewBillItemNoteUseCase;

public final class BillsModule_ProvideCreateNewBillItemNoteUseCaseFactory implements Factory<CreateNewBillItemNoteUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideCreateNewBillItemNoteUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public CreateNewBillItemNoteUseCase get() {
    return provideCreateNewBillItemNoteUseCase(module);
  }

  public static BillsModule_ProvideCreateNewBillItemNoteUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideCreateNewBillItemNoteUseCaseFactory(module);
  }

  public static CreateNewBillItemNoteUseCase provideCreateNewBillItemNoteUseCase(
      BillsModule module) {
    // A null return from the module becomes a NullPointerException rather than being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(module.provideCreateNewBillItemNoteUseCase());
  }
}
