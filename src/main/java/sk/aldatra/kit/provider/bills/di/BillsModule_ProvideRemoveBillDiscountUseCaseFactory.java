/*
 * Supplies a RemoveBillDiscountUseCase by handing the BillRepository from an injected Provider to
 * the matching BillsModule method. The graph builds this object through create or the constructor,
 * then calls get(). The static helper lets a caller that already holds a repository skip the
 * Provider.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.RemoveBillDiscountUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideRemoveBillDiscountUseCaseFactory implements Factory<RemoveBillDiscountUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  public BillsModule_ProvideRemoveBillDiscountUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public RemoveBillDiscountUseCase get() {
    // The repository is looked up again on every call and nothing is cached here, so each get()
    // returns whatever the module builds at that moment.
    return provideRemoveBillDiscountUseCase(module, billRepositoryProvider.get());
  }

  public static BillsModule_ProvideRemoveBillDiscountUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider) {
    return new BillsModule_ProvideRemoveBillDiscountUseCaseFactory(module, billRepositoryProvider);
  }

  public static RemoveBillDiscountUseCase provideRemoveBillDiscountUseCase(BillsModule instance,
      BillRepository billRepository) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException,
    // so a null use case never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideRemoveBillDiscountUseCase(billRepository));
  }
}
