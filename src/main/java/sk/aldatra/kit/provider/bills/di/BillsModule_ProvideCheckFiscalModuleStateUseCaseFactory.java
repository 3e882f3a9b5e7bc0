/*
 * Supplies CheckFiscalModuleStateUseCase instances by passing the NativeProtocolClient taken from
 * its stored Provider to BillsModule.provideCheckFiscalModuleStateUseCase each time get() is
 * called.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CheckFiscalModuleStateUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class BillsModule_ProvideCheckFiscalModuleStateUseCaseFactory implements Factory<CheckFiscalModuleStateUseCase> {
  private final BillsModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  public BillsModule_ProvideCheckFiscalModuleStateUseCaseFactory(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    // Plain assignments with no null checks. A null Provider is accepted here and only fails with
    // NullPointerException when get() dereferences it.
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
  }

  @Override
  public CheckFiscalModuleStateUseCase get() {
    // The client Provider is queried on every call, so any reuse of one client across calls
    // depends on that Provider and not on this factory.
    return provideCheckFiscalModuleStateUseCase(module, nativeProtocolClientProvider.get());
  }

  public static BillsModule_ProvideCheckFiscalModuleStateUseCaseFactory create(BillsModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider) {
    return new BillsModule_ProvideCheckFiscalModuleStateUseCaseFactory(module, nativeProtocolClientProvider);
  }

  public static CheckFiscalModuleStateUseCase provideCheckFiscalModuleStateUseCase(
      BillsModule instance, NativeProtocolClient nativeProtocolClient) {
    // Lets a caller that already holds a client build the use case without a Provider. It applies
    // the same non-null check on the module's result that get() does.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckFiscalModuleStateUseCase(nativeProtocolClient));
  }
}
