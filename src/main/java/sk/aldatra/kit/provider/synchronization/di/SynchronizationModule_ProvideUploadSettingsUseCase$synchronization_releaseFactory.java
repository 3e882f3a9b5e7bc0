/*
 * Supplies an UploadSettingsUseCase that SynchronizationModule builds from five dependencies: the
 * local settings repository, serial number repository, device settings data source, project config
 * and remote settings manager. The constructor or create stores one Provider per dependency. get()
 * resolves them all in declaration order and hands the values to the static provide method, which
 * calls the module singleton and rejects a null result with a NullPointerException. No built use
 * case is cached by this factory.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.settings.data.DeviceSettingsDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager;
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase;

public final class SynchronizationModule_ProvideUploadSettingsUseCase$synchronization_releaseFactory implements Factory<UploadSettingsUseCase> {
  /**
   * Field order matches the module parameters: local settings, serial number, device settings
   * source, project config, remote settings manager. Reordering one side without the other would
   * bind values to the wrong parameters only where types coincide; otherwise compilation fails.
   */
  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<DeviceSettingsDataSource> deviceSettingsDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<RemoteSettingsManager> remoteSettingsManagerProvider;

  /**
   * Keeps all five providers unresolved until get(). Null arguments are not rejected here.
   */
  public SynchronizationModule_ProvideUploadSettingsUseCase$synchronization_releaseFactory(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceSettingsDataSource> deviceSettingsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<RemoteSettingsManager> remoteSettingsManagerProvider) {
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.deviceSettingsDataSourceProvider = deviceSettingsDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.remoteSettingsManagerProvider = remoteSettingsManagerProvider;
  }

  @Override
  public UploadSettingsUseCase get() {
    // Resolves the five providers left to right before the module call, so a failure in, say, the
    // third one (device settings source) leaves the fourth and fifth unrequested and returns
    // nothing. Each call repeats all five lookups.
    return provideUploadSettingsUseCase$synchronization_release(localSettingsRepositoryProvider.get(), serialNumberRepositoryProvider.get(), deviceSettingsDataSourceProvider.get(), projectConfigProvider.get(), remoteSettingsManagerProvider.get());
  }

  /**
   * Static alternative to the constructor with identical parameters and order.
   */
  public static SynchronizationModule_ProvideUploadSettingsUseCase$synchronization_releaseFactory create(
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DeviceSettingsDataSource> deviceSettingsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<RemoteSettingsManager> remoteSettingsManagerProvider) {
    return new SynchronizationModule_ProvideUploadSettingsUseCase$synchronization_releaseFactory(localSettingsRepositoryProvider, serialNumberRepositoryProvider, deviceSettingsDataSourceProvider, projectConfigProvider, remoteSettingsManagerProvider);
  }

  /**
   * Lets callers that already hold the five instances build the use case without providers.
   */
  public static UploadSettingsUseCase provideUploadSettingsUseCase$synchronization_release(
      LocalSettingsRepository localSettingsRepository,
      SerialNumberRepository serialNumberRepository,
      DeviceSettingsDataSource deviceSettingsDataSource, ProjectConfig projectConfig,
      RemoteSettingsManager remoteSettingsManager) {
    // The module result is checked for null, and a null causes a NullPointerException rather than
    // being returned.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideUploadSettingsUseCase$synchronization_release(localSettingsRepository, serialNumberRepository, deviceSettingsDataSource, projectConfig, remoteSettingsManager));
  }
}
