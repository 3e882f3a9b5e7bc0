/*
 * Builds ParkBillUseCase for the Dagger graph from a bill repository, the create-order and
 * mobile-waiter-unlock use cases, the remote settings repository and
 * ParkBillOnPrimaryDeviceUseCase, all passed to BillsModule.provideParkBillUseCase. get() resolves
 * the five Providers in parameter order and calls the static provide method, which null-checks the
 * module's result. Because one dependency is another use case from this module, a get() here can
 * resolve a further chain of factories before the module method runs. Nothing is cached, so each
 * get() repeats the whole resolution.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.orders.CreateNewOrderForBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillOnPrimaryDeviceUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.usecase.MobileWaiterUnlockBillUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideParkBillUseCaseFactory implements Factory<ParkBillUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  /**
   * CreateNewOrderForBillUseCase is resolved through its Provider on every get(), like the other
   * dependencies.
   */
  private final Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider;

  private final Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * Holds the type that BillsModule_ProvideParkBillOnPrimaryDeviceUseCaseFactory produces; when
   * the graph binds it that way, its data transfer and mobile waiter repositories are resolved as
   * part of this factory's get().
   */
  private final Provider<ParkBillOnPrimaryDeviceUseCase> parkBillOnPrimaryDeviceUseCaseProvider;

  public BillsModule_ProvideParkBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider,
      Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ParkBillOnPrimaryDeviceUseCase> parkBillOnPrimaryDeviceUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.createNewOrderForBillUseCaseProvider = createNewOrderForBillUseCaseProvider;
    this.mobileWaiterUnlockBillUseCaseProvider = mobileWaiterUnlockBillUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.parkBillOnPrimaryDeviceUseCaseProvider = parkBillOnPrimaryDeviceUseCaseProvider;
  }

  @Override
  public ParkBillUseCase get() {
    // Arguments are fetched left to right, so the bill repository is obtained first and the
    // primary-device use case last; if any Provider throws, the later ones are not called and the
    // module method is skipped.
    return provideParkBillUseCase(module, billRepositoryProvider.get(), createNewOrderForBillUseCaseProvider.get(), mobileWaiterUnlockBillUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), parkBillOnPrimaryDeviceUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same five Providers in the same order.
   */
  public static BillsModule_ProvideParkBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateNewOrderForBillUseCase> createNewOrderForBillUseCaseProvider,
      Provider<MobileWaiterUnlockBillUseCase> mobileWaiterUnlockBillUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<ParkBillOnPrimaryDeviceUseCase> parkBillOnPrimaryDeviceUseCaseProvider) {
    return new BillsModule_ProvideParkBillUseCaseFactory(module, billRepositoryProvider, createNewOrderForBillUseCaseProvider, mobileWaiterUnlockBillUseCaseProvider, remoteSettingsRepositoryProvider, parkBillOnPrimaryDeviceUseCaseProvider);
  }

  public static ParkBillUseCase provideParkBillUseCase(BillsModule instance,
      BillRepository billRepository,
      CreateNewOrderForBillUseCase createNewOrderForBillUseCase,
      MobileWaiterUnlockBillUseCase mobileWaiterUnlockBillUseCase,
      RemoteSettingsRepository remoteSettingsRepository,
      ParkBillOnPrimaryDeviceUseCase parkBillOnPrimaryDeviceUseCase) {
    // The module's return value is checked here, so a null ParkBillUseCase becomes a
    // NullPointerException instead of reaching a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideParkBillUseCase(billRepository, createNewOrderForBillUseCase, mobileWaiterUnlockBillUseCase, remoteSettingsRepository, parkBillOnPrimaryDeviceUseCase));
  }
}
