/*
 * Supplies an UpdateBillItemVatGroupUseCase to Dagger by having BillsModule build it around a
 * BillItemRepository. The repository provider is read only when get() is called. The static
 * provide method turns a null module result into an exception.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.vat.UpdateBillItemVatGroupUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideUpdateBillItemVatGroupUseCaseFactory implements Factory<UpdateBillItemVatGroupUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideUpdateBillItemVatGroupUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public UpdateBillItemVatGroupUseCase get() {
    // Each call resolves the repository and calls the module again; no instance is kept between
    // calls.
    return provideUpdateBillItemVatGroupUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideUpdateBillItemVatGroupUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideUpdateBillItemVatGroupUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static UpdateBillItemVatGroupUseCase provideUpdateBillItemVatGroupUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // A null from the module method throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateBillItemVatGroupUseCase(billItemRepository));
  }
}
