/*
 * Supplies an UpdateBillItemProcessedSumUseCase to Dagger by asking BillsModule to build it from a
 * BillItemRepository. get() fetches the repository from its provider only when it is called. It
 * then hands the repository and the stored module to the static provide method, which rejects a
 * null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.computing.UpdateBillItemProcessedSumUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideUpdateBillItemProcessedSumUseCaseFactory implements Factory<UpdateBillItemProcessedSumUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  public BillsModule_ProvideUpdateBillItemProcessedSumUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public UpdateBillItemProcessedSumUseCase get() {
    // Nothing is cached here: every call fetches the repository again and invokes the module
    // method anew.
    return provideUpdateBillItemProcessedSumUseCase(module, billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideUpdateBillItemProcessedSumUseCaseFactory create(
      BillsModule module, Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideUpdateBillItemProcessedSumUseCaseFactory(module, billItemRepositoryProvider);
  }

  public static UpdateBillItemProcessedSumUseCase provideUpdateBillItemProcessedSumUseCase(
      BillsModule instance, BillItemRepository billItemRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // the injection site never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateBillItemProcessedSumUseCase(billItemRepository));
  }
}
