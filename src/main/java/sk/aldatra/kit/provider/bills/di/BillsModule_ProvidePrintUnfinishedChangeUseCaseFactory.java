/*
 * Supplies a PrintUnfinishedChangeUseCase from a NativeProtocolClient and a
 * NativeProtocolCommandsCreator. Both stay behind Providers until get(), which resolves the client
 * first and the commands creator second. It then passes them, with the stored BillsModule, to the
 * static providePrintUnfinishedChangeUseCase, where a null result from the module is rejected.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.PrintUnfinishedChangeUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvidePrintUnfinishedChangeUseCaseFactory implements Factory<PrintUnfinishedChangeUseCase> {
  private final BillsModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * Kept beside the client as its own dependency; the module receives both, and this class does
   * not combine them.
   */
  private final Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider;

  public BillsModule_ProvidePrintUnfinishedChangeUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.nativeProtocolCommandsCreatorProvider = nativeProtocolCommandsCreatorProvider;
  }

  @Override
  public PrintUnfinishedChangeUseCase get() {
    // No result is cached here, so each call repeats both lookups and the module call.
    return providePrintUnfinishedChangeUseCase(module, nativeProtocolClientProvider.get(), nativeProtocolCommandsCreatorProvider.get());
  }

  public static BillsModule_ProvidePrintUnfinishedChangeUseCaseFactory create(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider) {
    return new BillsModule_ProvidePrintUnfinishedChangeUseCaseFactory(module, nativeProtocolClientProvider, nativeProtocolCommandsCreatorProvider);
  }

  public static PrintUnfinishedChangeUseCase providePrintUnfinishedChangeUseCase(
      BillsModule instance, NativeProtocolClient nativeProtocolClient,
      NativeProtocolCommandsCreator nativeProtocolCommandsCreator) {
    // Static entry for callers that already hold both objects; a null instance fails with
    // NullPointerException at the module call.
    return Preconditions.checkNotNullFromProvides(instance.providePrintUnfinishedChangeUseCase(nativeProtocolClient, nativeProtocolCommandsCreator));
  }
}
