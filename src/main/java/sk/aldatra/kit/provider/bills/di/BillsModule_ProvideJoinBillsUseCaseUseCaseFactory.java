/*
 * Builds a JoinBillsUseCase from a BillItemRepository and a DeleteBillUseCase by passing them to
 * BillsModule.provideJoinBillsUseCaseUseCase. Each get() resolves both providers anew and calls
 * the module once, so this class never reuses a result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.JoinBillsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideJoinBillsUseCaseUseCaseFactory implements Factory<JoinBillsUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * Held as a Provider so the delete-bill use case is created only when a JoinBillsUseCase is
   * requested.
   */
  private final Provider<DeleteBillUseCase> deleteBillUseCaseProvider;

  public BillsModule_ProvideJoinBillsUseCaseUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.deleteBillUseCaseProvider = deleteBillUseCaseProvider;
  }

  @Override
  public JoinBillsUseCase get() {
    // The item repository is resolved first and the delete use case second, the same order as the
    // module method's parameters.
    return provideJoinBillsUseCaseUseCase(module, billItemRepositoryProvider.get(), deleteBillUseCaseProvider.get());
  }

  public static BillsModule_ProvideJoinBillsUseCaseUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    return new BillsModule_ProvideJoinBillsUseCaseUseCaseFactory(module, billItemRepositoryProvider, deleteBillUseCaseProvider);
  }

  public static JoinBillsUseCase provideJoinBillsUseCaseUseCase(BillsModule instance,
      BillItemRepository billItemRepository, DeleteBillUseCase deleteBillUseCase) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideJoinBillsUseCaseUseCase(billItemRepository, deleteBillUseCase));
  }
}
