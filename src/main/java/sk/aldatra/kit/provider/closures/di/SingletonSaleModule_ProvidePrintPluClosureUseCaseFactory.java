/*
 * Supplies PrintPluClosureUseCase objects by delegating to
 * SingletonSaleModule.providePrintPluClosureUseCase. Compared with the daily-closure factory, the
 * data dependency is GetPluClosureDataUseCase rather than GetClosureDataUseCase, and the other
 * three dependencies match. Instances only store the module and Providers, and get() resolves them
 * on demand. The static helper performs the module call and the null check.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.closures.domain.usecase.GetPluClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintPluClosureUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class SingletonSaleModule_ProvidePrintPluClosureUseCaseFactory implements Factory<PrintPluClosureUseCase> {
  private final SingletonSaleModule module;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  /**
   * Source of the Plu data use case, the only dependency that differs from the daily-closure
   * factory.
   */
  private final Provider<GetPluClosureDataUseCase> getPluClosureDataUseCaseProvider;

  private final Provider<ClosureTextCommandsProvider> closureTextCommandsProvider;

  private final Provider<UuidProvider> uuidProvider;

  public SingletonSaleModule_ProvidePrintPluClosureUseCaseFactory(SingletonSaleModule module,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetPluClosureDataUseCase> getPluClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    this.module = module;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.getPluClosureDataUseCaseProvider = getPluClosureDataUseCaseProvider;
    this.closureTextCommandsProvider = closureTextCommandsProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public PrintPluClosureUseCase get() {
    // Providers are resolved left to right on every call. Two get() calls therefore make two
    // module calls, each with whatever instances the Providers return at that time.
    return providePrintPluClosureUseCase(module, nativeProtocolClientProvider.get(), getPluClosureDataUseCaseProvider.get(), closureTextCommandsProvider.get(), uuidProvider.get());
  }

  /**
   * Gives the same result as calling the constructor; the parameter order matches the
   * constructor's.
   */
  public static SingletonSaleModule_ProvidePrintPluClosureUseCaseFactory create(
      SingletonSaleModule module, Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetPluClosureDataUseCase> getPluClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    return new SingletonSaleModule_ProvidePrintPluClosureUseCaseFactory(module, nativeProtocolClientProvider, getPluClosureDataUseCaseProvider, closureTextCommandsProvider, uuidProvider);
  }

  public static PrintPluClosureUseCase providePrintPluClosureUseCase(SingletonSaleModule instance,
      NativeProtocolClient nativeProtocolClient, GetPluClosureDataUseCase getPluClosureDataUseCase,
      ClosureTextCommandsProvider closureTextCommandsProvider, UuidProvider uuidProvider) {
    // Throws NullPointerException when the module method returns null, instead of passing the null
    // on to the injection site.
    return Preconditions.checkNotNullFromProvides(instance.providePrintPluClosureUseCase(nativeProtocolClient, getPluClosureDataUseCase, closureTextCommandsProvider, uuidProvider));
  }
}
