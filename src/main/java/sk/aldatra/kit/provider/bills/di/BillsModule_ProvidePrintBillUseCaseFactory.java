/*
 * Assembles a PrintBillUseCase from six collaborators: a NativeProtocolClient, a
 * NonTaxNumberProvider, a CheckDailyClosureUseCase, a DistributionRepository, a DeviceRepository
 * and a SendPrintBillCommandsUseCase. Each sits behind its own Provider and is resolved only when
 * get() runs. get() passes the resolved values, with the stored BillsModule, to the static
 * providePrintBillUseCase, which forwards them to the module and rejects a null result. The
 * constructor, create and the static method all list the dependencies in the module method's
 * parameter order.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendPrintBillCommandsUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.NonTaxNumberProvider;
import sk.aldatra.kit.provider.device.domain.DeviceRepository;
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvidePrintBillUseCaseFactory implements Factory<PrintBillUseCase> {
  private final BillsModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * Despite the missing Provider suffix, this field wraps a NonTaxNumberProvider; get() unwraps it
   * once per call to hand the inner object to the module.
   */
  private final Provider<NonTaxNumberProvider> nonTaxNumberProvider;

  private final Provider<CheckDailyClosureUseCase> checkDailyClosureUseCaseProvider;

  private final Provider<DistributionRepository> distributionRepositoryProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider;

  public BillsModule_ProvidePrintBillUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NonTaxNumberProvider> nonTaxNumberProvider,
      Provider<CheckDailyClosureUseCase> checkDailyClosureUseCaseProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.nonTaxNumberProvider = nonTaxNumberProvider;
    this.checkDailyClosureUseCaseProvider = checkDailyClosureUseCaseProvider;
    this.distributionRepositoryProvider = distributionRepositoryProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.sendPrintBillCommandsUseCaseProvider = sendPrintBillCommandsUseCaseProvider;
  }

  @Override
  public PrintBillUseCase get() {
    // Java evaluates the arguments left to right, so the six providers are queried in field order
    // before the module method runs. If any of them throws, the module method is never reached.
    // Every call repeats these lookups, because this class keeps no result.
    return providePrintBillUseCase(module, nativeProtocolClientProvider.get(), nonTaxNumberProvider.get(), checkDailyClosureUseCaseProvider.get(), distributionRepositoryProvider.get(), deviceRepositoryProvider.get(), sendPrintBillCommandsUseCaseProvider.get());
  }

  public static BillsModule_ProvidePrintBillUseCaseFactory create(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NonTaxNumberProvider> nonTaxNumberProvider,
      Provider<CheckDailyClosureUseCase> checkDailyClosureUseCaseProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<SendPrintBillCommandsUseCase> sendPrintBillCommandsUseCaseProvider) {
    // Equivalent to calling the constructor; each Provider is stored without being opened.
    return new BillsModule_ProvidePrintBillUseCaseFactory(module, nativeProtocolClientProvider, nonTaxNumberProvider, checkDailyClosureUseCaseProvider, distributionRepositoryProvider, deviceRepositoryProvider, sendPrintBillCommandsUseCaseProvider);
  }

  public static PrintBillUseCase providePrintBillUseCase(BillsModule instance,
      NativeProtocolClient nativeProtocolClient, NonTaxNumberProvider nonTaxNumberProvider,
      CheckDailyClosureUseCase checkDailyClosureUseCase,
      DistributionRepository distributionRepository, DeviceRepository deviceRepository,
      SendPrintBillCommandsUseCase sendPrintBillCommandsUseCase) {
    // Shared by get() and by callers that hold concrete instances; a null from the module surfaces
    // as NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePrintBillUseCase(nativeProtocolClient, nonTaxNumberProvider, checkDailyClosureUseCase, distributionRepository, deviceRepository, sendPrintBillCommandsUseCase));
  }
}
