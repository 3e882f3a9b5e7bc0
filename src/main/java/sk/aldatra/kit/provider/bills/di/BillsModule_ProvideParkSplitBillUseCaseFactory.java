/*
 * Supplies ParkSplitBillUseCase to the Dagger graph from a BillRepository, ParkBillUseCase,
 * BillSplittingSettingsStorage and StopBillSplittingUseCase, passed to
 * BillsModule.provideParkSplitBillUseCase. get() resolves the four Providers in order and
 * delegates to the static provide method, which rejects a null result. ParkBillUseCase is the type
 * built by BillsModule_ProvideParkBillUseCaseFactory, so resolving it can pull in that factory's
 * own dependencies first.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.data.BillSplittingSettingsStorage;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.ParkSplitBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.billsplitting.StopBillSplittingUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.ParkBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideParkSplitBillUseCaseFactory implements Factory<ParkSplitBillUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  /**
   * A separate ParkBillUseCase is obtained on each get(), unless whatever supplies this Provider
   * shares one.
   */
  private final Provider<ParkBillUseCase> parkBillUseCaseProvider;

  /**
   * Same storage type that the move-bill-item factory takes, so both use cases can receive
   * splitting settings from one binding.
   */
  private final Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider;

  private final Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider;

  public BillsModule_ProvideParkSplitBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<ParkBillUseCase> parkBillUseCaseProvider,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.parkBillUseCaseProvider = parkBillUseCaseProvider;
    this.billSplittingSettingsStorageProvider = billSplittingSettingsStorageProvider;
    this.stopBillSplittingUseCaseProvider = stopBillSplittingUseCaseProvider;
  }

  @Override
  public ParkSplitBillUseCase get() {
    // Fetches the bill repository, park use case, settings storage and stop-splitting use case in
    // that order; a throwing Provider stops the rest and the module call.
    return provideParkSplitBillUseCase(module, billRepositoryProvider.get(), parkBillUseCaseProvider.get(), billSplittingSettingsStorageProvider.get(), stopBillSplittingUseCaseProvider.get());
  }

  public static BillsModule_ProvideParkSplitBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<ParkBillUseCase> parkBillUseCaseProvider,
      Provider<BillSplittingSettingsStorage> billSplittingSettingsStorageProvider,
      Provider<StopBillSplittingUseCase> stopBillSplittingUseCaseProvider) {
    return new BillsModule_ProvideParkSplitBillUseCaseFactory(module, billRepositoryProvider, parkBillUseCaseProvider, billSplittingSettingsStorageProvider, stopBillSplittingUseCaseProvider);
  }

  public static ParkSplitBillUseCase provideParkSplitBillUseCase(BillsModule instance,
      BillRepository billRepository, ParkBillUseCase parkBillUseCase,
      BillSplittingSettingsStorage billSplittingSettingsStorage,
      StopBillSplittingUseCase stopBillSplittingUseCase) {
    // Throws NullPointerException if the module returns null, so get() never yields a null
    // ParkSplitBillUseCase.
    return Preconditions.checkNotNullFromProvides(instance.provideParkSplitBillUseCase(billRepository, parkBillUseCase, billSplittingSettingsStorage, stopBillSplittingUseCase));
  }
}
