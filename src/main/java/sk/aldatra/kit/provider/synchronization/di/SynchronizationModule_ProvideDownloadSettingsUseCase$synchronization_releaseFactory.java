/*
 * Supplies DownloadSettingsUseCase from local settings, the serial number repository, a device
 * settings data source, the project configuration and a RemoteSettingsManager. get() resolves the
 * five providers on every call and passes them in constructor order to
 * SynchronizationModule.INSTANCE, with Dagger's non-null check on the result. The
 * RemoteSettingsManager parameter is the type that the remote settings module builds from a
 * database and a dispatcher.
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
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsUseCase;

public final class SynchronizationModule_ProvideDownloadSettingsUseCase$synchronization_releaseFactory implements Factory<DownloadSettingsUseCase> {
    private final Provider<DeviceSettingsDataSource> deviceSettingsDataSourceProvider;
    private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;
    private final Provider<ProjectConfig> projectConfigProvider;
    private final Provider<RemoteSettingsManager> remoteSettingsManagerProvider;
    private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

    /**
     * The positional order is local settings, serial number, device settings data source, project
     * config, remote settings manager, which differs from the alphabetical field order. create and
     * the static helper use the same sequence.
     */
    public SynchronizationModule_ProvideDownloadSettingsUseCase$synchronization_releaseFactory(Provider<LocalSettingsRepository> provider, Provider<SerialNumberRepository> provider2, Provider<DeviceSettingsDataSource> provider3, Provider<ProjectConfig> provider4, Provider<RemoteSettingsManager> provider5) {
        this.localSettingsRepositoryProvider = provider;
        this.serialNumberRepositoryProvider = provider2;
        this.deviceSettingsDataSourceProvider = provider3;
        this.projectConfigProvider = provider4;
        this.remoteSettingsManagerProvider = provider5;
    }

    @Override // javax.inject.Provider
    public DownloadSettingsUseCase get() {
        // Local settings are resolved first and the remote settings manager last. Nothing is
        // cached, so with unscoped providers each call may receive different dependencies.
        return provideDownloadSettingsUseCase$synchronization_release(this.localSettingsRepositoryProvider.get(), this.serialNumberRepositoryProvider.get(), this.deviceSettingsDataSourceProvider.get(), this.projectConfigProvider.get(), this.remoteSettingsManagerProvider.get());
    }

    public static SynchronizationModule_ProvideDownloadSettingsUseCase$synchronization_releaseFactory create(Provider<LocalSettingsRepository> provider, Provider<SerialNumberRepository> provider2, Provider<DeviceSettingsDataSource> provider3, Provider<ProjectConfig> provider4, Provider<RemoteSettingsManager> provider5) {
        return new SynchronizationModule_ProvideDownloadSettingsUseCase$synchronization_releaseFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Static path for callers that already hold all five dependencies.
     */
    public static DownloadSettingsUseCase provideDownloadSettingsUseCase$synchronization_release(LocalSettingsRepository localSettingsRepository, SerialNumberRepository serialNumberRepository, DeviceSettingsDataSource deviceSettingsDataSource, ProjectConfig projectConfig, RemoteSettingsManager remoteSettingsManager) {
        return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideDownloadSettingsUseCase$synchronization_release(localSettingsRepository, serialNumberRepository, deviceSettingsDataSource, projectConfig, remoteSettingsManager));
    }
}
