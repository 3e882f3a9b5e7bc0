/*
 * Supplies a UuidProvider from the project config and a PidProvider. Both are held as providers,
 * resolved in that order inside get(), and passed positionally to CommonModule.INSTANCE, whose
 * result is null-checked. create() only wraps the two providers; the static provide method lets
 * callers skip the factory when they already have both values.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

public final class CommonModule_ProvideUuidProviderFactory implements Factory<UuidProvider> {
  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<PidProvider> pidProvider;

  public CommonModule_ProvideUuidProviderFactory(Provider<ProjectConfig> projectConfigProvider,
      Provider<PidProvider> pidProvider) {
    this.projectConfigProvider = projectConfigProvider;
    this.pidProvider = pidProvider;
  }

  @Override
  public UuidProvider get() {
    // The project config is resolved before the PidProvider. A failure in the first provider means
    // the second is not requested.
    return provideUuidProvider(projectConfigProvider.get(), pidProvider.get());
  }

  public static CommonModule_ProvideUuidProviderFactory create(
      Provider<ProjectConfig> projectConfigProvider, Provider<PidProvider> pidProvider) {
    return new CommonModule_ProvideUuidProviderFactory(projectConfigProvider, pidProvider);
  }

  /**
   * The second parameter is named pid but receives the PidProvider resolved in get().
   */
  public static UuidProvider provideUuidProvider(ProjectConfig projectConfig, PidProvider pid) {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideUuidProvider(projectConfig, pid));
  }
}
