/*
 * Creates a MobileWaiterCanUnlockBillUseCase from a BillRepository through
 * CodeListsModule.INSTANCE. The use case it yields is a dependency of both the unlock use case
 * factory and the host repository factory in this package.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterCanUnlockBillUseCase;

public final class CodeListsModule_ProvideMobileWaiterCanUnlockBillUseCaseFactory implements Factory<MobileWaiterCanUnlockBillUseCase> {
  private final Provider<BillRepository> billRepositoryProvider;

  public CodeListsModule_ProvideMobileWaiterCanUnlockBillUseCaseFactory(
      Provider<BillRepository> billRepositoryProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
  }

  @Override
  public MobileWaiterCanUnlockBillUseCase get() {
    // The bill repository is resolved lazily, at each get() call, not when the factory is
    // constructed.
    return provideMobileWaiterCanUnlockBillUseCase(billRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideMobileWaiterCanUnlockBillUseCaseFactory create(
      Provider<BillRepository> billRepositoryProvider) {
    return new CodeListsModule_ProvideMobileWaiterCanUnlockBillUseCaseFactory(billRepositoryProvider);
  }

  public static MobileWaiterCanUnlockBillUseCase provideMobileWaiterCanUnlockBillUseCase(
      BillRepository billRepository) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideMobileWaiterCanUnlockBillUseCase(billRepository));
  }
}
