/*
 * Builds a SendPrintBillCommandsUseCase from four collaborators, each held as a Provider: a
 * NativeProtocolClient, a NativeProtocolCommandsCreator, an AssociateBillItemsWithNotesUseCase and
 * a ResourceProvider. get() resolves all four in declared order and hands them to the static
 * helper. The helper passes them to BillsModule in the same order and rejects a null result.
 * Nothing is cached, so each get() call rebuilds from freshly resolved dependencies.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.repository.NativeProtocolCommandsCreator;
import sk.aldatra.kit.provider.bills.domain.usecase.nativeprotocol.SendPrintBillCommandsUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase;
import sk.aldatra.kit.provider.common.ResourceProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvideSendPrintBillCommandsUseCaseFactory implements Factory<SendPrintBillCommandsUseCase> {
  private final BillsModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * Supplies the object that creates the commands; it is the second argument to the module method.
   */
  private final Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider;

  /**
   * A use case injected into another use case. Resolving it through a Provider defers its
   * construction until get() is called.
   */
  private final Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider;

  /**
   * Despite the name, this field is a Provider whose value is a ResourceProvider. Calling
   * resourceProvider.get() yields the ResourceProvider passed last to the module.
   */
  private final Provider<ResourceProvider> resourceProvider;

  public BillsModule_ProvideSendPrintBillCommandsUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.nativeProtocolCommandsCreatorProvider = nativeProtocolCommandsCreatorProvider;
    this.associateBillItemsWithNotesUseCaseProvider = associateBillItemsWithNotesUseCaseProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public SendPrintBillCommandsUseCase get() {
    // The four Providers are called left to right, client first and resources last. An exception
    // from any of them stops the later lookups and the module call.
    return provideSendPrintBillCommandsUseCase(module, nativeProtocolClientProvider.get(), nativeProtocolCommandsCreatorProvider.get(), associateBillItemsWithNotesUseCaseProvider.get(), resourceProvider.get());
  }

  public static BillsModule_ProvideSendPrintBillCommandsUseCaseFactory create(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<NativeProtocolCommandsCreator> nativeProtocolCommandsCreatorProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new BillsModule_ProvideSendPrintBillCommandsUseCaseFactory(module, nativeProtocolClientProvider, nativeProtocolCommandsCreatorProvider, associateBillItemsWithNotesUseCaseProvider, resourceProvider);
  }

  public static SendPrintBillCommandsUseCase provideSendPrintBillCommandsUseCase(BillsModule instance,
      NativeProtocolClient nativeProtocolClient,
      NativeProtocolCommandsCreator nativeProtocolCommandsCreator,
      AssociateBillItemsWithNotesUseCase associateBillItemsWithNotesUseCase,
      ResourceProvider resourceProvider) {
    // The argument order must match the module method's parameter order. A null result throws a
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSendPrintBillCommandsUseCase(nativeProtocolClient, nativeProtocolCommandsCreator, associateBillItemsWithNotesUseCase, resourceProvider));
  }
}
