/*
 * Assembles a PrintCopyOfBillUseCase from a BillRepository, BillItemRepository,
 * BillPaymentRepository, DeviceRepository and SendPrintBillCommandsUseCase, each kept behind a
 * Provider until get() runs. get() resolves all five in declaration order. It passes them, with
 * the stored BillsModule, to the static providePrintCopyOfBillUseCase, which delegates to the
 * module and turns a null result into a NullPointerException.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendPrintBillCommandsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;

public final class BillsModule_ProvidePrintCopyOfBillUseCaseFactory implements Factory<PrintCopyOfBillUseCase> {
  private final BillsModule module;

  /**
   * The three bill repositories are separate dependencies, and the module receives each one as its
   * own argument.
   */
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider;

  public BillsModule_ProvidePrintCopyOfBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sendPrintBillCommandsUseCaseProvider = sendPrintBillCommandsUseCaseProvider;
  }

  @Override
  public PrintCopyOfBillUseCase get() {
    // Each call queries all five providers again, left to right, so a provider that returns a new
    // object each time yields a new set of dependencies per use case; this class stores no result.
    return providePrintCopyOfBillUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), deviceRepositoryProvider.get(), sendPrintBillCommandsUseCaseProvider.get());
  }

  public static BillsModule_ProvidePrintCopyOfBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider) {
    // Stores the providers without calling them, so building the factory touches no repository.
    return new BillsModule_ProvidePrintCopyOfBillUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, deviceRepositoryProvider, sendPrintBillCommandsUseCaseProvider);
  }

  public static PrintCopyOfBillUseCase providePrintCopyOfBillUseCase(BillsModule instance,
      BillRepository billRepository, BillItemRepository billItemRepository,
      BillPaymentRepository billPaymentRepository, DeviceRepository deviceRepository,
      SendPrintBillCommandsUseCase sendPrintBillCommandsUseCase) {
    // Static, so code that already holds concrete instances can reach the module directly; the
    // non-null check is the only step added on top of the module call.
    return Preconditions.checkNotNullFromProvides(instance.providePrintCopyOfBillUseCase(billRepository, billItemRepository, billPaymentRepository, deviceRepository, sendPrintBillCommandsUseCase));
  }
}
