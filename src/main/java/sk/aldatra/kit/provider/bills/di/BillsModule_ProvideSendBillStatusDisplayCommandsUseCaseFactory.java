/*
 * Supplies a SendBillStatusDisplayCommandsUseCase, built by BillsModule from a
 * NativeProtocolClient and an ObserveSelectedBusinessCountryOrThrowUseCase. Both are held as
 * Providers and resolved only when get() runs. This lets the graph create this object before
 * either dependency exists. The static helper takes the two resolved values, calls the module, and
 * null-checks the result.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendBillStatusDisplayCommandsUseCase;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvideSendBillStatusDisplayCommandsUseCaseFactory implements Factory<SendBillStatusDisplayCommandsUseCase> {
  private final BillsModule module;

  /**
   * Resolved on each get() and passed first to the module, ahead of the country use case.
   */
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * This dependency is itself a use case from another part of the graph. It is pulled through its
   * Provider so it is built only when this factory is asked for a value.
   */
  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  public BillsModule_ProvideSendBillStatusDisplayCommandsUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
  }

  @Override
  public SendBillStatusDisplayCommandsUseCase get() {
    // Arguments are evaluated left to right, so the client is obtained before the country use
    // case. If either Provider throws, the module method is never reached, and no result is cached
    // between calls.
    return provideSendBillStatusDisplayCommandsUseCase(module, nativeProtocolClientProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get());
  }

  public static BillsModule_ProvideSendBillStatusDisplayCommandsUseCaseFactory create(
      BillsModule module, Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    return new BillsModule_ProvideSendBillStatusDisplayCommandsUseCaseFactory(module, nativeProtocolClientProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider);
  }

  public static SendBillStatusDisplayCommandsUseCase provideSendBillStatusDisplayCommandsUseCase(
      BillsModule instance, NativeProtocolClient nativeProtocolClient,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase) {
    // A null from the module method makes checkNotNullFromProvides throw a NullPointerException,
    // so get() either returns a non-null use case or throws.
    return Preconditions.checkNotNullFromProvides(instance.provideSendBillStatusDisplayCommandsUseCase(nativeProtocolClient, observeSelectedBusinessCountryOrThrowUseCase));
  }
}
