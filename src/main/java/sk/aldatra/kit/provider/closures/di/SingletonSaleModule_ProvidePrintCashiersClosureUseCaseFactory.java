/*
 * Supplies PrintCashiersClosureUseCase to Dagger by combining five dependencies: the current
 * closure id use case, the NativeProtocolClient, GetCashiersClosureDataUseCase,
 * ClosureTextCommandsProvider and UuidProvider. Each is fetched from its Provider inside get() and
 * passed to SingletonSaleModule.providePrintCashiersClosureUseCase. Nothing is built when the
 * factory is created. Every get() call fetches all five again and asks the module for a new use
 * case, and only a non-null result is returned.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCashiersClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintCashiersClosureUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class SingletonSaleModule_ProvidePrintCashiersClosureUseCaseFactory implements Factory<PrintCashiersClosureUseCase> {
  private final SingletonSaleModule module;

  /**
   * The field name drops the get prefix of its type. It holds the same GetCurrentClosureIdUseCase
   * type that the drawer balance factory receives.
   */
  private final Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<GetCashiersClosureDataUseCase> getCashiersClosureDataUseCaseProvider;

  /**
   * This field is a Provider of ClosureTextCommandsProvider, so calling get() on it yields the
   * ClosureTextCommandsProvider object, not a text command.
   */
  private final Provider<ClosureTextCommandsProvider> closureTextCommandsProvider;

  /**
   * This is likewise a Provider of UuidProvider: get() returns the UuidProvider itself, and no
   * UUID is made in this class.
   */
  private final Provider<UuidProvider> uuidProvider;

  public SingletonSaleModule_ProvidePrintCashiersClosureUseCaseFactory(SingletonSaleModule module,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetCashiersClosureDataUseCase> getCashiersClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    this.module = module;
    this.currentClosureIdUseCaseProvider = currentClosureIdUseCaseProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.getCashiersClosureDataUseCaseProvider = getCashiersClosureDataUseCaseProvider;
    this.closureTextCommandsProvider = closureTextCommandsProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public PrintCashiersClosureUseCase get() {
    // The five Providers are asked in parameter order. If one throws, those after it are skipped
    // and no use case is created.
    return providePrintCashiersClosureUseCase(module, currentClosureIdUseCaseProvider.get(), nativeProtocolClientProvider.get(), getCashiersClosureDataUseCaseProvider.get(), closureTextCommandsProvider.get(), uuidProvider.get());
  }

  public static SingletonSaleModule_ProvidePrintCashiersClosureUseCaseFactory create(
      SingletonSaleModule module,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetCashiersClosureDataUseCase> getCashiersClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    return new SingletonSaleModule_ProvidePrintCashiersClosureUseCaseFactory(module, currentClosureIdUseCaseProvider, nativeProtocolClientProvider, getCashiersClosureDataUseCaseProvider, closureTextCommandsProvider, uuidProvider);
  }

  public static PrintCashiersClosureUseCase providePrintCashiersClosureUseCase(
      SingletonSaleModule module, GetCurrentClosureIdUseCase currentClosureIdUseCase,
      NativeProtocolClient nativeProtocolClient,
      GetCashiersClosureDataUseCase getCashiersClosureDataUseCase,
      ClosureTextCommandsProvider closureTextCommandsProvider, UuidProvider uuidProvider) {
    // Throws NullPointerException when the module returns null, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(module.providePrintCashiersClosureUseCase(currentClosureIdUseCase, nativeProtocolClient, getCashiersClosureDataUseCase, closureTextCommandsProvider, uuidProvider));
  }
}
