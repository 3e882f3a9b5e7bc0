/*
 * Supplies PrintCoinReportUseCase to Dagger by fetching a NativeProtocolClient, a UuidProvider and
 * a ClosureTextCommandsProvider from their Providers and passing them to
 * SingletonSaleModule.providePrintCoinReportUseCase. It takes the same three collaborators as the
 * cashiers closure print factory, but not the closure id or cashiers closure data use cases. Each
 * get() fetches all three again and null-checks the module result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintCoinReportUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class SingletonSaleModule_ProvidePrintCoinReportUseCaseFactory implements Factory<PrintCoinReportUseCase> {
  private final SingletonSaleModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * This is a Provider of UuidProvider: its get() yields the UuidProvider object, not a UUID.
   */
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<ClosureTextCommandsProvider> closureTextCommandsProvider;

  public SingletonSaleModule_ProvidePrintCoinReportUseCaseFactory(SingletonSaleModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.uuidProvider = uuidProvider;
    this.closureTextCommandsProvider = closureTextCommandsProvider;
  }

  @Override
  public PrintCoinReportUseCase get() {
    // The order follows the module method's parameters: client, then UUID source, then text
    // commands. This differs from the order in the cashiers factory, so arguments cannot be copied
    // between the two unchanged.
    return providePrintCoinReportUseCase(module, nativeProtocolClientProvider.get(), uuidProvider.get(), closureTextCommandsProvider.get());
  }

  public static SingletonSaleModule_ProvidePrintCoinReportUseCaseFactory create(
      SingletonSaleModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider) {
    return new SingletonSaleModule_ProvidePrintCoinReportUseCaseFactory(module, nativeProtocolClientProvider, uuidProvider, closureTextCommandsProvider);
  }

  public static PrintCoinReportUseCase providePrintCoinReportUseCase(SingletonSaleModule module,
      NativeProtocolClient nativeProtocolClient, UuidProvider uuidProvider,
      ClosureTextCommandsProvider closureTextCommandsProvider) {
    // A null return from the module is turned into a NullPointerException here, before any caller
    // sees it.
    return Preconditions.checkNotNullFromProvides(module.providePrintCoinReportUseCase(nativeProtocolClient, uuidProvider, closureTextCommandsProvider));
  }
}
