/*
 * Supplies an ActivationsPidResolver to the dependency graph by pulling a ProjectConfig and an
 * ActivationsSettingsDataSource from their providers and passing both to the resolver method of
 * ActivationsModule. Nothing is cached here, so each get() call asks the module again and may
 * yield a new resolver.
 */
package sk.aldatra.kit.provider.activations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.activations.data.ActivationsSettingsDataSource;
import sk.aldatra.kit.provider.activations.domain.ActivationsPidResolver;
import sk.aldatra.kit.provider.common.ProjectConfig;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivationsModule_ProvideActivationsPidResolverFactory implements Factory<ActivationsPidResolver> {
  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider;

  public ActivationsModule_ProvideActivationsPidResolverFactory(
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider) {
    this.projectConfigProvider = projectConfigProvider;
    this.activationsSettingsDataSourceProvider = activationsSettingsDataSourceProvider;
  }

  @Override
  public ActivationsPidResolver get() {
    // Both dependencies are fetched from their providers on every call, project config first and
    // then the settings source, matching the parameter order of the static method below.
    return provideActivationsPidResolver(projectConfigProvider.get(), activationsSettingsDataSourceProvider.get());
  }

  public static ActivationsModule_ProvideActivationsPidResolverFactory create(
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ActivationsSettingsDataSource> activationsSettingsDataSourceProvider) {
    return new ActivationsModule_ProvideActivationsPidResolverFactory(projectConfigProvider, activationsSettingsDataSourceProvider);
  }

  public static ActivationsPidResolver provideActivationsPidResolver(ProjectConfig projectConfig,
      ActivationsSettingsDataSource activationsSettingsDataSource) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // callers never receive a null resolver.
    return Preconditions.checkNotNullFromProvides(ActivationsModule.INSTANCE.provideActivationsPidResolver(projectConfig, activationsSettingsDataSource));
  }
}
