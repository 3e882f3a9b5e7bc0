/*
 * Supplies a DeleteBillFromPrimaryDeviceUseCase by passing a MobileWaiterClientRepository to
 * BillsModule.provideDeleteBillFromPrimaryDeviceUseCase. get() resolves the repository provider on
 * every call and routes through the static provideDeleteBillFromPrimaryDeviceUseCase, which
 * performs the module call and refuses a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillFromPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;

/**
 * Because it implements Factory<DeleteBillFromPrimaryDeviceUseCase>, an instance can serve as the
 * provider that the DeleteBillUseCase factory takes for this type.
 */
public final class BillsModule_ProvideDeleteBillFromPrimaryDeviceUseCaseFactory implements Factory<DeleteBillFromPrimaryDeviceUseCase> {
  private final BillsModule module;

  private final Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider;

  public BillsModule_ProvideDeleteBillFromPrimaryDeviceUseCaseFactory(BillsModule module,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    this.module = module;
    this.mobileWaiterClientRepositoryProvider = mobileWaiterClientRepositoryProvider;
  }

  @Override
  public DeleteBillFromPrimaryDeviceUseCase get() {
    return provideDeleteBillFromPrimaryDeviceUseCase(module, mobileWaiterClientRepositoryProvider.get());
  }

  public static BillsModule_ProvideDeleteBillFromPrimaryDeviceUseCaseFactory create(
      BillsModule module,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    return new BillsModule_ProvideDeleteBillFromPrimaryDeviceUseCaseFactory(module, mobileWaiterClientRepositoryProvider);
  }

  public static DeleteBillFromPrimaryDeviceUseCase provideDeleteBillFromPrimaryDeviceUseCase(
      BillsModule module,
      MobileWaiterClientRepository mobileWaiterClientRepository) {
    // A null return from the module is turned into a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.provideDeleteBillFromPrimaryDeviceUseCase(mobileWaiterClientRepository));
  }
}
