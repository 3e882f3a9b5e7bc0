/*
 * Provides ParkBillOnPrimaryDeviceUseCase to the Dagger graph from a BillDataTransferRepository
 * and a MobileWaiterClientRepository via the BillsModule method of the same name. get() fetches
 * both dependencies and hands them to the static provide method, which rejects a null result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillOnPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;

public final class BillsModule_ProvideParkBillOnPrimaryDeviceUseCaseFactory implements Factory<ParkBillOnPrimaryDeviceUseCase> {
  private final BillsModule module;

  private final Provider<BillDataTransferRepository> billDataTransferRepositoryProvider;

  private final Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider;

  public BillsModule_ProvideParkBillOnPrimaryDeviceUseCaseFactory(BillsModule module,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    this.module = module;
    this.billDataTransferRepositoryProvider = billDataTransferRepositoryProvider;
    this.mobileWaiterClientRepositoryProvider = mobileWaiterClientRepositoryProvider;
  }

  @Override
  public ParkBillOnPrimaryDeviceUseCase get() {
    // The data transfer repository comes first here, the reverse of the notify-payment factory's
    // order, so the arguments follow this module method's own signature.
    return provideParkBillOnPrimaryDeviceUseCase(module, billDataTransferRepositoryProvider.get(), mobileWaiterClientRepositoryProvider.get());
  }

  public static BillsModule_ProvideParkBillOnPrimaryDeviceUseCaseFactory create(
      BillsModule module,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider) {
    return new BillsModule_ProvideParkBillOnPrimaryDeviceUseCaseFactory(module, billDataTransferRepositoryProvider, mobileWaiterClientRepositoryProvider);
  }

  public static ParkBillOnPrimaryDeviceUseCase provideParkBillOnPrimaryDeviceUseCase(
      BillsModule instance, BillDataTransferRepository billDataTransferRepository,
      MobileWaiterClientRepository mobileWaiterClientRepository) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideParkBillOnPrimaryDeviceUseCase(billDataTransferRepository, mobileWaiterClientRepository));
  }
}
