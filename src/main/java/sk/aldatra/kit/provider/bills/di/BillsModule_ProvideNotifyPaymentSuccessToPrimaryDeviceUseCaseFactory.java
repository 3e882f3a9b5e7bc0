/*
 * Produces NotifyPaymentSuccessToPrimaryDeviceUseCase for the Dagger graph by resolving a
 * MobileWaiterClientRepository and a BillDataTransferRepository and passing them to the
 * BillsModule method of the same name. get() fetches both from their Providers and delegates to
 * the static provide method, which also null-checks the result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.NotifyPaymentSuccessToPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillDataTransferRepository;
import sk.aldatra.kit.provider.mobilewaiter.domain.MobileWaiterClientRepository;

public final class BillsModule_ProvideNotifyPaymentSuccessToPrimaryDeviceUseCaseFactory implements Factory<NotifyPaymentSuccessToPrimaryDeviceUseCase> {
  private final BillsModule module;

  private final Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider;

  private final Provider<BillDataTransferRepository> billDataTransferRepositoryProvider;

  public BillsModule_ProvideNotifyPaymentSuccessToPrimaryDeviceUseCaseFactory(BillsModule module,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider) {
    this.module = module;
    this.mobileWaiterClientRepositoryProvider = mobileWaiterClientRepositoryProvider;
    this.billDataTransferRepositoryProvider = billDataTransferRepositoryProvider;
  }

  @Override
  public NotifyPaymentSuccessToPrimaryDeviceUseCase get() {
    // The mobile waiter client repository is fetched before the data transfer repository, matching
    // the module method's parameter order.
    return provideNotifyPaymentSuccessToPrimaryDeviceUseCase(module, mobileWaiterClientRepositoryProvider.get(), billDataTransferRepositoryProvider.get());
  }

  public static BillsModule_ProvideNotifyPaymentSuccessToPrimaryDeviceUseCaseFactory create(
      BillsModule module,
      Provider<MobileWaiterClientRepository> mobileWaiterClientRepositoryProvider,
      Provider<BillDataTransferRepository> billDataTransferRepositoryProvider) {
    return new BillsModule_ProvideNotifyPaymentSuccessToPrimaryDeviceUseCaseFactory(module, mobileWaiterClientRepositoryProvider, billDataTransferRepositoryProvider);
  }

  public static NotifyPaymentSuccessToPrimaryDeviceUseCase provideNotifyPaymentSuccessToPrimaryDeviceUseCase(
      BillsModule instance,
      MobileWaiterClientRepository mobileWaiterClientRepository,
      BillDataTransferRepository billDataTransferRepository) {
    // Throws NullPointerException if the module returns null, so the use case handed out is never
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotifyPaymentSuccessToPrimaryDeviceUseCase(mobileWaiterClientRepository, billDataTransferRepository));
  }
}
