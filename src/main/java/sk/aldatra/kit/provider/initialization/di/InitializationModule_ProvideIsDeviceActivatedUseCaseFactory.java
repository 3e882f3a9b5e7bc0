/*
 * Supplies IsDeviceActivatedUseCase to the Dagger graph by resolving the single
 * initialization-state observer and passing it to InitializationModule's provide method.
 */
package sk.aldatra.kit.provider.initialization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.initialization.domain.usecases.IsDeviceActivatedUseCase;
import sk.aldatra.kit.provider.initialization.domain.usecases.ObserveInitializationStateUseCase;

public final class InitializationModule_ProvideIsDeviceActivatedUseCaseFactory implements Factory<IsDeviceActivatedUseCase> {
  private final Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider;

  public InitializationModule_ProvideIsDeviceActivatedUseCaseFactory(
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider) {
    this.observeInitializationStateUseCaseProvider = observeInitializationStateUseCaseProvider;
  }

  @Override
  public IsDeviceActivatedUseCase get() {
    // A new observer is requested from its Provider on every get(), so whether the observer is
    // shared depends on how that Provider is scoped.
    return provideIsDeviceActivatedUseCase(observeInitializationStateUseCaseProvider.get());
  }

  public static InitializationModule_ProvideIsDeviceActivatedUseCaseFactory create(
      Provider<ObserveInitializationStateUseCase> observeInitializationStateUseCaseProvider) {
    return new InitializationModule_ProvideIsDeviceActivatedUseCaseFactory(observeInitializationStateUseCaseProvider);
  }

  public static IsDeviceActivatedUseCase provideIsDeviceActivatedUseCase(
      ObserveInitializationStateUseCase observeInitializationStateUseCase) {
    // The module's result goes through checkNotNullFromProvides, which throws a
    // NullPointerException rather than hand a null use case to dependents.
    return Preconditions.checkNotNullFromProvides(InitializationModule.INSTANCE.provideIsDeviceActivatedUseCase(observeInitializationStateUseCase));
  }
}
