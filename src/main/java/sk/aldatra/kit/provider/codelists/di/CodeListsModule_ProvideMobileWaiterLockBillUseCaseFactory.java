/*
 * Builds a MobileWaiterLockBillUseCase from the bill repository, the serial number repository and
 * the remote settings repository by calling CodeListsModule.INSTANCE. The three providers stay
 * unresolved until get(), which resolves them in that order and forwards them to the static
 * provide method, where a null module result is turned into an exception. The resulting use case
 * is one of the inputs of the host repository factory in this package.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterLockBillUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CodeListsModule_ProvideMobileWaiterLockBillUseCaseFactory implements Factory<MobileWaiterLockBillUseCase> {
  /**
   * Held as a Provider so the repository is only obtained when a use case is requested.
   */
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public CodeListsModule_ProvideMobileWaiterLockBillUseCaseFactory(
      Provider<BillRepository> billRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public MobileWaiterLockBillUseCase get() {
    // No caching: each call resolves all three providers again and calls the module once more.
    return provideMobileWaiterLockBillUseCase(billRepositoryProvider.get(), serialNumberRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static CodeListsModule_ProvideMobileWaiterLockBillUseCaseFactory create(
      Provider<BillRepository> billRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new CodeListsModule_ProvideMobileWaiterLockBillUseCaseFactory(billRepositoryProvider, serialNumberRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  public static MobileWaiterLockBillUseCase provideMobileWaiterLockBillUseCase(
      BillRepository billRepository, SerialNumberRepository serialNumberRepository,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Throws NullPointerException when the module returns null; otherwise the module's object is
    // returned as is.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideMobileWaiterLockBillUseCase(billRepository, serialNumberRepository, remoteSettingsRepository));
  }
}
