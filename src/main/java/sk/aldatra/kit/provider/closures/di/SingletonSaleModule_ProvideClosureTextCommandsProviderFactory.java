/*
 * Produces a ClosureTextCommandsProvider by resolving a ResourceProvider and an
 * ObserveSelectedBusinessCountryOrThrowUseCase and passing both to SingletonSaleModule. Resolution
 * is deferred to get(), and the static helper makes the module call and null-checks its result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.repository.ClosureTextCommandsProvider;
import sk.aldatra.kit.provider.common.ResourceProvider;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;

/**
 * A {@link Factory} for generating instances of {@link ClosureTextCommandsProvider}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideClosureTextCommandsProviderFactory implements Factory<ClosureTextCommandsProvider> {
  private final SingletonSaleModule module;

  // Named resourceProvider but holds a Provider of ResourceProvider, so get() must call .get() on
  // it to obtain the ResourceProvider instance itself.
  private final Provider<ResourceProvider> resourceProvider;

  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  public SingletonSaleModule_ProvideClosureTextCommandsProviderFactory(SingletonSaleModule module,
      Provider<ResourceProvider> resourceProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    this.module = module;
    this.resourceProvider = resourceProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
  }

  @Override
  public ClosureTextCommandsProvider get() {
    // Resolves the resource provider before the country use case, then delegates. Nothing is
    // cached, so repeated get() calls repeat both lookups and the module call.
    return provideClosureTextCommandsProvider(module, resourceProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get());
  }

  // Same effect as calling the public constructor.
  public static SingletonSaleModule_ProvideClosureTextCommandsProviderFactory create(
      SingletonSaleModule module, Provider<ResourceProvider> resourceProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    return new SingletonSaleModule_ProvideClosureTextCommandsProviderFactory(module, resourceProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider);
  }

  public static ClosureTextCommandsProvider provideClosureTextCommandsProvider(
      SingletonSaleModule instance, ResourceProvider resourceProvider,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // the injected consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideClosureTextCommandsProvider(resourceProvider, observeSelectedBusinessCountryOrThrowUseCase));
  }
}
