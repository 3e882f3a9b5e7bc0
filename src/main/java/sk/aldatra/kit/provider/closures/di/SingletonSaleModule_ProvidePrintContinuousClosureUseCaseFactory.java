/*
 * Supplies PrintContinuousClosureUseCase objects to Dagger's object graph by delegating to
 * SingletonSaleModule.providePrintContinuousClosureUseCase. The constructor and create only store
 * the module and five Providers, and nothing is resolved until get(). get() pulls one value from
 * each Provider and forwards them through the static providePrintContinuousClosureUseCase helper.
 * That helper makes the module call and rejects a null result, so every path ends in the same
 * checked module method.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.PrintContinuousClosureUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

public final class SingletonSaleModule_ProvidePrintContinuousClosureUseCaseFactory implements Factory<PrintContinuousClosureUseCase> {
  /**
   * The module's instance method builds the use case. It is not null-checked here, so a null
   * module only fails, with NullPointerException, when get() first runs.
   */
  private final SingletonSaleModule module;

  /**
   * Each Provider field is asked for a value on every get() call. This class keeps no resolved
   * dependency or built use case between calls.
   */
  private final Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider;

  private final Provider<ClosureTextCommandsProvider> closureTextCommandsProvider;

  private final Provider<UuidProvider> uuidProvider;

  public SingletonSaleModule_ProvidePrintContinuousClosureUseCaseFactory(SingletonSaleModule module,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    this.module = module;
    this.currentClosureIdUseCaseProvider = currentClosureIdUseCaseProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.getClosureDataUseCaseProvider = getClosureDataUseCaseProvider;
    this.closureTextCommandsProvider = closureTextCommandsProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public PrintContinuousClosureUseCase get() {
    // Java evaluates the arguments left to right, so dependencies are requested in parameter
    // order, from the current-closure-id use case through the UUID provider. If one Provider
    // throws, the later ones are never asked.
    return providePrintContinuousClosureUseCase(module, currentClosureIdUseCaseProvider.get(), nativeProtocolClientProvider.get(), getClosureDataUseCaseProvider.get(), closureTextCommandsProvider.get(), uuidProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same arguments in the same order.
   */
  public static SingletonSaleModule_ProvidePrintContinuousClosureUseCaseFactory create(
      SingletonSaleModule module,
      Provider<GetCurrentClosureIdUseCase> currentClosureIdUseCaseProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<ClosureTextCommandsProvider> closureTextCommandsProvider,
      Provider<UuidProvider> uuidProvider) {
    return new SingletonSaleModule_ProvidePrintContinuousClosureUseCaseFactory(module, currentClosureIdUseCaseProvider, nativeProtocolClientProvider, getClosureDataUseCaseProvider, closureTextCommandsProvider, uuidProvider);
  }

  /**
   * Usable without Providers when callers already hold the dependencies; it passes them to the
   * module in the order it received them.
   */
  public static PrintContinuousClosureUseCase providePrintContinuousClosureUseCase(
      SingletonSaleModule instance, GetCurrentClosureIdUseCase currentClosureIdUseCase,
      NativeProtocolClient nativeProtocolClient, GetClosureDataUseCase getClosureDataUseCase,
      ClosureTextCommandsProvider closureTextCommandsProvider, UuidProvider uuidProvider) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() never hands out a null use case.
    return Preconditions.checkNotNullFromProvides(instance.providePrintContinuousClosureUseCase(currentClosureIdUseCase, nativeProtocolClient, getClosureDataUseCase, closureTextCommandsProvider, uuidProvider));
  }
}
