/*
 * Creates the InitActivationUseCase from an ActivationsRepository and the ProjectConfig, leaving
 * construction to ActivationsModule. The repository parameter is the type made by
 * ActivationsModule_ProvideActivationsRepositoryFactory. A graph that wires the two together
 * therefore resolves that repository, with its two data sources, before this use case is built.
 */
package sk.aldatra.kit.provider.activations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.activations.domain.ActivationsRepository;
import sk.aldatra.kit.provider.activations.domain.usecases.InitActivationUseCase;
import sk.aldatra.kit.provider.common.ProjectConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivationsModule_ProvideInitActivationUseCaseFactory implements Factory<InitActivationUseCase> {
  private final Provider<ActivationsRepository> activationsRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  public ActivationsModule_ProvideInitActivationUseCaseFactory(
      Provider<ActivationsRepository> activationsRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    this.activationsRepositoryProvider = activationsRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
  }

  @Override
  public InitActivationUseCase get() {
    // The repository is obtained before the project config; a failure in either provider
    // propagates out of get() and no use case is created.
    return provideInitActivationUseCase(activationsRepositoryProvider.get(), projectConfigProvider.get());
  }

  public static ActivationsModule_ProvideInitActivationUseCaseFactory create(
      Provider<ActivationsRepository> activationsRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    return new ActivationsModule_ProvideInitActivationUseCaseFactory(activationsRepositoryProvider, projectConfigProvider);
  }

  public static InitActivationUseCase provideInitActivationUseCase(
      ActivationsRepository activationsRepository, ProjectConfig projectConfig) {
    // The null check keeps a null use case from being injected.
    return Preconditions.checkNotNullFromProvides(ActivationsModule.INSTANCE.provideInitActivationUseCase(activationsRepository, projectConfig));
  }
}
