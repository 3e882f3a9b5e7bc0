/*
 * Supplies a PrintCopyOfLastDocumentUseCase whose only dependency is a NativeProtocolClient. On
 * each get(), the client is taken from a Provider and passed to
 * BillsModule.providePrintCopyOfLastDocumentUseCase through the static helper.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintCopyOfLastDocumentUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvidePrintCopyOfLastDocumentUseCaseFactory implements Factory<PrintCopyOfLastDocumentUseCase> {
  private final BillsModule module;

  /**
   * Not resolved at construction; the client is fetched through this Provider on every get().
   */
  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public BillsModule_ProvidePrintCopyOfLastDocumentUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public PrintCopyOfLastDocumentUseCase get() {
    return providePrintCopyOfLastDocumentUseCase(module, nativeProtocolClientProvider.get());
  }

  public static BillsModule_ProvidePrintCopyOfLastDocumentUseCaseFactory create(
      BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    return new BillsModule_ProvidePrintCopyOfLastDocumentUseCaseFactory(module, nativeProtocolClientProvider);
  }

  public static PrintCopyOfLastDocumentUseCase providePrintCopyOfLastDocumentUseCase(
      BillsModule instance, NativeProtocolClient nativeProtocolClient) {
    // A null from the module method is rejected here with NullPointerException, and a null
    // instance fails at the call itself.
    return Preconditions.checkNotNullFromProvides(instance.providePrintCopyOfLastDocumentUseCase(nativeProtocolClient));
  }
}
