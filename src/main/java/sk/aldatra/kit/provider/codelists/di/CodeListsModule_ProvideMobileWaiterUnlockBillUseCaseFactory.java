/*
 * Supplies a MobileWaiterUnlockBillUseCase built by CodeListsModule.INSTANCE from the bill
 * repository, serial number repository, remote settings repository and a
 * MobileWaiterCanUnlockBillUseCase. It takes the same first three dependencies as the lock use
 * case factory and adds the can-unlock use case as a fourth. get() resolves the providers and
 * passes them to the static provide method, which null-checks the module's return value.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterCanUnlockBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CodeListsModule_ProvideMobileWaiterUnlockBillUseCaseFactory implements Factory<MobileWaiterUnlockBillUseCase> {
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * The can-unlock use case is a dependency here as well as in the host repository factory, so
   * both receive whatever that provider yields on each resolution.
   */
  private final Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider;

  public CodeListsModule_ProvideMobileWaiterUnlockBillUseCaseFactory(
      Provider<BillRepository> billRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.mobileWaiterCanUnlockBillUseCaseProvider = mobileWaiterCanUnlockBillUseCaseProvider;
  }

  @Override
  public MobileWaiterUnlockBillUseCase get() {
    // Arguments are evaluated left to right, so the can-unlock use case is resolved last, after
    // the three repositories.
    return provideMobileWaiterUnlockBillUseCase(billRepositoryProvider.get(), serialNumberRepositoryProvider.get(), remoteSettingsRepositoryProvider.get(), mobileWaiterCanUnlockBillUseCaseProvider.get());
  }

  /**
   * create mirrors the constructor's parameter order.
   */
  public static CodeListsModule_ProvideMobileWaiterUnlockBillUseCaseFactory create(
      Provider<BillRepository> billRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<MobileWaiterCanUnlockBillUseCase> mobileWaiterCanUnlockBillUseCaseProvider) {
    return new CodeListsModule_ProvideMobileWaiterUnlockBillUseCaseFactory(billRepositoryProvider, serialNumberRepositoryProvider, remoteSettingsRepositoryProvider, mobileWaiterCanUnlockBillUseCaseProvider);
  }

  /**
   * Direct entry point for callers holding all four instances; it skips the providers but keeps
   * the null check.
   */
  public static MobileWaiterUnlockBillUseCase provideMobileWaiterUnlockBillUseCase(
      BillRepository billRepository, SerialNumberRepository serialNumberRepository,
      RemoteSettingsRepository remoteSettingsRepository,
      MobileWaiterCanUnlockBillUseCase mobileWaiterCanUnlockBillUseCase) {
    // NullPointerException results if the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideMobileWaiterUnlockBillUseCase(billRepository, serialNumberRepository, remoteSettingsRepository, mobileWaiterCanUnlockBillUseCase));
  }
}
