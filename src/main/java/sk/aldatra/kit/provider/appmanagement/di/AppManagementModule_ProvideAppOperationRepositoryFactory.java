/*
 * Builds the AppOperationRepository, which combines a server-layer AppOperationDataSource with the
 * SerialNumberRepository, the project configuration and the ActivationsRepository. get() resolves
 * all four providers and forwards them to AppManagementModule. This links app management to the
 * activations package, because the ActivationsRepository type is the one made by the activations
 * repository factory.
 */
package sk.aldatra.kit.provider.appmanagement.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.activations.domain.ActivationsRepository;
import sk.aldatra.kit.provider.appmanagement.domain.AppOperationRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.appmanagement.domain.AppOperationDataSource;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagementModule_ProvideAppOperationRepositoryFactory implements Factory<AppOperationRepository> {
  private final Provider<AppOperationDataSource> appOperationDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  // When supplied through the repository factory of ActivationsModule, resolving this also
  // resolves the activations server data source and settings data source.
  private final Provider<ActivationsRepository> activationsRepositoryProvider;

  public AppManagementModule_ProvideAppOperationRepositoryFactory(
      Provider<AppOperationDataSource> appOperationDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ActivationsRepository> activationsRepositoryProvider) {
    this.appOperationDataSourceProvider = appOperationDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.activationsRepositoryProvider = activationsRepositoryProvider;
  }

  @Override
  public AppOperationRepository get() {
    // Providers are called in parameter order; an exception from any of them stops construction
    // before the later providers run.
    return provideAppOperationRepository(appOperationDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), activationsRepositoryProvider.get());
  }

  // Stores the providers only; no dependency is resolved until get().
  public static AppManagementModule_ProvideAppOperationRepositoryFactory create(
      Provider<AppOperationDataSource> appOperationDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ActivationsRepository> activationsRepositoryProvider) {
    return new AppManagementModule_ProvideAppOperationRepositoryFactory(appOperationDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, activationsRepositoryProvider);
  }

  public static AppOperationRepository provideAppOperationRepository(
      AppOperationDataSource appOperationDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      ActivationsRepository activationsRepository) {
    // A null from the module is turned into a NullPointerException, so the result is never null.
    return Preconditions.checkNotNullFromProvides(AppManagementModule.INSTANCE.provideAppOperationRepository(appOperationDataSource, serialNumberRepository, projectConfig, activationsRepository));
  }
}
