/*
 * Builds a DeleteBillUseCase from BillsModule.provideDeleteBillUseCase, passing a
 * RemoteSettingsRepository, a BillRepository and a DeleteBillFromPrimaryDeviceUseCase. The third
 * dependency is itself a use case supplied through a Provider. So one get() here may run another
 * factory's get(), such as the delete-from-primary-device factory, before the module call.
 * Providers are stored unresolved, and every get() resolves them again and calls the module again.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillFromPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideDeleteBillUseCaseFactory implements Factory<DeleteBillUseCase> {
  private final BillsModule module;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<DeleteBillFromPrimaryDeviceUseCase> deleteBillFromPrimaryDeviceUseCaseProvider;

  public BillsModule_ProvideDeleteBillUseCaseFactory(BillsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<DeleteBillFromPrimaryDeviceUseCase> deleteBillFromPrimaryDeviceUseCaseProvider) {
    // Only records the references; dependency resolution, and any failure from it, is deferred to
    // get().
    this.module = module;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.deleteBillFromPrimaryDeviceUseCaseProvider = deleteBillFromPrimaryDeviceUseCaseProvider;
  }

  @Override
  public DeleteBillUseCase get() {
    // Resolved left to right: remote settings, then the bill repository, then the
    // delete-from-primary-device use case. An exception at any step skips the remaining providers
    // and the module call.
    return provideDeleteBillUseCase(module, remoteSettingsRepositoryProvider.get(), billRepositoryProvider.get(), deleteBillFromPrimaryDeviceUseCaseProvider.get());
  }

  public static BillsModule_ProvideDeleteBillUseCaseFactory create(BillsModule module,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<DeleteBillFromPrimaryDeviceUseCase> deleteBillFromPrimaryDeviceUseCaseProvider) {
    return new BillsModule_ProvideDeleteBillUseCaseFactory(module, remoteSettingsRepositoryProvider, billRepositoryProvider, deleteBillFromPrimaryDeviceUseCaseProvider);
  }

  public static DeleteBillUseCase provideDeleteBillUseCase(BillsModule module,
      RemoteSettingsRepository remoteSettingsRepository, BillRepository billRepository,
      DeleteBillFromPrimaryDeviceUseCase deleteBillFromPrimaryDeviceUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideDeleteBillUseCase(remoteSettingsRepository, billRepository, deleteBillFromPrimaryDeviceUseCase));
  }
}
