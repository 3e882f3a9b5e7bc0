/*
 * Supplies PrintDailyClosureUseCase objects by delegating to
 * SingletonSaleModule.providePrintDailyClosureUseCase. It has the same shape as the
 * continuous-closure factory but no current-closure-id dependency. The constructor and create only
 * store the module and four Providers. get() resolves one value from each and routes them through
 * the static helper, which calls the module and rejects a null result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintDailyClosureUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class SingletonSaleModule_ProvidePrintDailyClosureUseCaseFactory implements Factory<PrintDailyClosureUseCase> {
  /**
   * Holds the providing method. A null module is not caught here and surfaces as
   * NullPointerException on the first get().
   */
  private final SingletonSaleModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider;

  private final Provider<ClosureTextCommandsProvider> closureTextCommandsProvider;

  private final Provider<UuidProvider> uuidProvider;

  public SingletonSaleModule_ProvidePrintDailyClosureUseCaseFactory(SingletonSaleModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.getClosureDataUseCaseProvider = getClosureDataUseCaseProvider;
    this.closureTextCommandsProvider = closureTextCommandsProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public PrintDailyClosureUseCase get() {
    // Each call re-queries all four Providers in order (native protocol client, closure data use
    // case, text commands, UUID provider) and calls the module again. Nothing is cached in this
    // class.
    return providePrintDailyClosureUseCase(module, nativeProtocolClientProvider.get(), getClosureDataUseCaseProvider.get(), closureTextCommandsProvider.get(), uuidProvider.get());
  }

  public static SingletonSaleModule_ProvidePrintDailyClosureUseCaseFactory create(
      SingletonSaleModule module, Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    return new SingletonSaleModule_ProvidePrintDailyClosureUseCaseFactory(module, nativeProtocolClientProvider, getClosureDataUseCaseProvider, closureTextCommandsProvider, uuidProvider);
  }

  /**
   * Public so callers that already hold the dependencies can skip Providers. The null check below
   * throws NullPointerException if the module returns null.
   */
  public static PrintDailyClosureUseCase providePrintDailyClosureUseCase(SingletonSaleModule instance,
      NativeProtocolClient nativeProtocolClient, GetClosureDataUseCase getClosureDataUseCase,
      ClosureTextCommandsProvider closureTextCommandsProvider, UuidProvider uuidProvider) {
    return Preconditions.checkNotNullFromProvides(instance.providePrintDailyClosureUseCase(nativeProtocolClient, getClosureDataUseCase, closureTextCommandsProvider, uuidProvider));
  }
}
