/*
 * Builds GetAllAvailableBillItemNotesUseCase as a Dagger Factory by handing a BillItemRepository,
 * a TextTypesRepository and a CreateNewBillItemNoteUseCase to BillsModule. The constructor and
 * create() store the module and three Providers. Each get() resolves all three providers and
 * passes the results, with the module, to the static provide method, which null-checks what the
 * module returns.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.notes.CreateNewBillItemNoteUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.notes.GetAllAvailableBillItemNotesUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository;

public final class BillsModule_ProvideGetAllAvailableBillItemNotesUseCaseFactory implements Factory<GetAllAvailableBillItemNotesUseCase> {
  /**
   * Receiver for every provide call; if it were null, the first get() would throw
   * NullPointerException.
   */
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<TextTypesRepository> textTypesRepositoryProvider;

  private final Provider<CreateNewBillItemNoteUseCase> createNewBillItemNoteUseCaseProvider;

  public BillsModule_ProvideGetAllAvailableBillItemNotesUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<TextTypesRepository> textTypesRepositoryProvider,
      Provider<CreateNewBillItemNoteUseCase> createNewBillItemNoteUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.textTypesRepositoryProvider = textTypesRepositoryProvider;
    this.createNewBillItemNoteUseCaseProvider = createNewBillItemNoteUseCaseProvider;
  }

  @Override
  public GetAllAvailableBillItemNotesUseCase get() {
    // The providers are resolved left to right, in Java argument order, on every call. Nothing is
    // cached in this class, so each get() runs the module method again.
    return provideGetAllAvailableBillItemNotesUseCase(module, billItemRepositoryProvider.get(), textTypesRepositoryProvider.get(), createNewBillItemNoteUseCaseProvider.get());
  }

  /**
   * Same as the constructor; it exists so callers can build the factory without naming it through
   * new.
   */
  public static BillsModule_ProvideGetAllAvailableBillItemNotesUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<TextTypesRepository> textTypesRepositoryProvider,
      Provider<CreateNewBillItemNoteUseCase> createNewBillItemNoteUseCaseProvider) {
    return new BillsModule_ProvideGetAllAvailableBillItemNotesUseCaseFactory(module, billItemRepositoryProvider, textTypesRepositoryProvider, createNewBillItemNoteUseCaseProvider);
  }

  public static GetAllAvailableBillItemNotesUseCase provideGetAllAvailableBillItemNotesUseCase(
      BillsModule instance, BillItemRepository billItemRepository,
      TextTypesRepository textTypesRepository,
      CreateNewBillItemNoteUseCase createNewBillItemNoteUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideGetAllAvailableBillItemNotesUseCase(billItemRepository, textTypesRepository, createNewBillItemNoteUseCase));
  }
}
