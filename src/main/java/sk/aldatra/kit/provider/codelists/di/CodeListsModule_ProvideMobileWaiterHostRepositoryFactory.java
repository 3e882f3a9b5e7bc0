/*
 * Assembles a MobileWaiterHostRepository from five dependencies: the bill data-transfer
 * repository, the bill repository, and the lock, unlock and can-unlock bill use cases. Each
 * dependency is held as a Provider and resolved only inside get(), which passes the results to the
 * static provide method. That method delegates to CodeListsModule.INSTANCE and rejects a null
 * return. Three of the inputs are use cases whose factories sit in this package.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterCanUnlockBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterLockBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterHostRepository;

public final class CodeListsModule_ProvideMobileWaiterHostRepositoryFactory implements Factory<MobileWaiterHostRepository> {
  /**
   * Providers are stored rather than instances so that nothing is resolved until get() runs.
   */
  private final Provider<BillDataTransferRepository> billDataTransferRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<MobileWaiterLockBillUseCase> mobileWaiterLockBillUseCaseProvider;

  private final Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider;

  private final Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider;

  public CodeListsModule_ProvideMobileWaiterHostRepositoryFactory(
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<MobileWaiterLockBillUseCase> mobileWaiterLockBillUseCaseProvider,
      Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider,
      Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider) {
    this.billDataTransferRepositoryProvider = billDataTransferRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.mobileWaiterLockBillUseCaseProvider = mobileWaiterLockBillUseCaseProvider;
    this.mobileWaiterUnlockBillUseCaseProvider = mobileWaiterUnlockBillUseCaseProvider;
    this.mobileWaiterCanUnlockBillUseCaseProvider = mobileWaiterCanUnlockBillUseCaseProvider;
  }

  @Override
  public MobileWaiterHostRepository get() {
    // Java evaluates the arguments left to right, so dependencies are resolved in parameter order:
    // data-transfer repository, bill repository, lock, unlock, then can-unlock use case; a
    // provider that throws stops the later ones from being resolved.
    return provideMobileWaiterHostRepository(billDataTransferRepositoryProvider.get(), billRepositoryProvider.get(), mobileWaiterLockBillUseCaseProvider.get(), mobileWaiterUnlockBillUseCaseProvider.get(), mobileWaiterCanUnlockBillUseCaseProvider.get());
  }

  /**
   * Argument order matches the constructor; each parameter has a distinct type, so a misordered
   * call fails to compile rather than wiring the wrong dependency.
   */
  public static CodeListsModule_ProvideMobileWaiterHostRepositoryFactory create(
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<MobileWaiterLockBillUseCase> mobileWaiterLockBillUseCaseProvider,
      Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider,
      Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider) {
    return new CodeListsModule_ProvideMobileWaiterHostRepositoryFactory(billDataTransferRepositoryProvider, billRepositoryProvider, mobileWaiterLockBillUseCaseProvider, mobileWaiterUnlockBillUseCaseProvider, mobileWaiterCanUnlockBillUseCaseProvider);
  }

  /**
   * Usable directly by code that already holds all five instances; it applies the same null check
   * as get().
   */
  public static MobileWaiterHostRepository provideMobileWaiterHostRepository(
      BillDataTransferRepository billDataTransferRepository, BillRepository billRepository,
      MobileWaiterLockBillUseCase mobileWaiterLockBillUseCase,
      MobileWaiterUnlockBillUseCase mobileWaiterUnlockBillUseCase,
      MobileWaiterCanUnlockBillUseCase mobileWaiterCanUnlockBillUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so get()
    // never hands null to the injection graph.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideMobileWaiterHostRepository(billDataTransferRepository, billRepository, mobileWaiterLockBillUseCase, mobileWaiterUnlockBillUseCase, mobileWaiterCanUnlockBillUseCase));
  }
}
