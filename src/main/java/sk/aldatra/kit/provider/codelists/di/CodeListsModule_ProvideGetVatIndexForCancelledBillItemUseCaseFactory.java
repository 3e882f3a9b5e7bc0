/*
 * Supplies a GetVatIndexForCancelledBillItemUseCase built by CodeListsModule.INSTANCE from a
 * VatGroupsRepository. The factory stores only the repository's provider; get() resolves it and
 * routes it through the static provide method, which null-checks the module's result.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;

public final class CodeListsModule_ProvideGetVatIndexForCancelledBillItemUseCaseFactory implements Factory<GetVatIndexForCancelledBillItemUseCase> {
  private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

  public CodeListsModule_ProvideGetVatIndexForCancelledBillItemUseCaseFactory(
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider) {
    this.vatGroupsRepositoryProvider = vatGroupsRepositoryProvider;
  }

  @Override
  public GetVatIndexForCancelledBillItemUseCase get() {
    // Every call re-resolves the provider and calls the module again, so whether instances are
    // shared depends on the provider and the module, not on this class.
    return provideGetVatIndexForCancelledBillItemUseCase(vatGroupsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideGetVatIndexForCancelledBillItemUseCaseFactory create(
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider) {
    return new CodeListsModule_ProvideGetVatIndexForCancelledBillItemUseCaseFactory(vatGroupsRepositoryProvider);
  }

  public static GetVatIndexForCancelledBillItemUseCase provideGetVatIndexForCancelledBillItemUseCase(
      VatGroupsRepository vatGroupsRepository) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideGetVatIndexForCancelledBillItemUseCase(vatGroupsRepository));
  }
}
