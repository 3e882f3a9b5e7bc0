/*
 * Supplies SettingsSynchronizationService to Dagger from a coroutine dispatcher, the remote
 * settings manager, the local settings repository, the synchronization trigger provider, the
 * network connectivity repository, and the download and upload settings use cases. get() resolves
 * the seven stored providers in order and passes the instances to the static provide method. That
 * method forwards them to SynchronizationModule.INSTANCE and throws if the module returns null.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.connectivity.domain.NetworkConnectivityRepository;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsManager;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerProvider;
import sk.aldatra.kit.provider.synchronization.settings.domain.DownloadSettingsUseCase;
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase;

public final class SynchronizationModule_ProvideSettingsSynchronizationService$synchronization_releaseFactory implements Factory<SettingsSynchronizationService> {
  /**
   * Whatever CoroutineDispatcher this provider yields is handed to the module as its first
   * argument, dispatcher. The factory neither picks nor checks it.
   */
  private final Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider;

  private final Provider<RemoteSettingsManager> remoteSettingsManagerProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  /**
   * This field lacks the Provider suffix of its siblings but is still a Provider, resolved only
   * inside get().
   */
  private final Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider;

  private final Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider;

  private final Provider<DownloadSettingsUseCase> downloadSettingsUseCaseProvider;

  private final Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider;

  /**
   * The constructor stores the providers only. The dispatcher, repositories and use cases are not
   * touched until get().
   */
  public SynchronizationModule_ProvideSettingsSynchronizationService$synchronization_releaseFactory(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<RemoteSettingsManager> remoteSettingsManagerProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<DownloadSettingsUseCase> downloadSettingsUseCaseProvider,
      Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider) {
    this.ioCoroutineDispatcherProvider = ioCoroutineDispatcherProvider;
    this.remoteSettingsManagerProvider = remoteSettingsManagerProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.synchronizationTriggerProvider = synchronizationTriggerProvider;
    this.networkConnectivityRepositoryProvider = networkConnectivityRepositoryProvider;
    this.downloadSettingsUseCaseProvider = downloadSettingsUseCaseProvider;
    this.uploadSettingsUseCaseProvider = uploadSettingsUseCaseProvider;
  }

  @Override
  public SettingsSynchronizationService get() {
    // Providers are resolved left to right on every call, and no service instance is kept here, so
    // each get() reaches the module method again. An exception from one provider stops the later
    // ones from being resolved, and the module is then not called.
    return provideSettingsSynchronizationService$synchronization_release(ioCoroutineDispatcherProvider.get(), remoteSettingsManagerProvider.get(), localSettingsRepositoryProvider.get(), synchronizationTriggerProvider.get(), networkConnectivityRepositoryProvider.get(), downloadSettingsUseCaseProvider.get(), uploadSettingsUseCaseProvider.get());
  }

  /**
   * This is the static counterpart of the constructor, with the same parameter order and no checks
   * of its own.
   */
  public static SynchronizationModule_ProvideSettingsSynchronizationService$synchronization_releaseFactory create(
      Provider<CoroutineDispatcher> ioCoroutineDispatcherProvider,
      Provider<RemoteSettingsManager> remoteSettingsManagerProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<SynchronizationTriggerProvider> synchronizationTriggerProvider,
      Provider<NetworkConnectivityRepository> networkConnectivityRepositoryProvider,
      Provider<DownloadSettingsUseCase> downloadSettingsUseCaseProvider,
      Provider<UploadSettingsUseCase> uploadSettingsUseCaseProvider) {
    return new SynchronizationModule_ProvideSettingsSynchronizationService$synchronization_releaseFactory(ioCoroutineDispatcherProvider, remoteSettingsManagerProvider, localSettingsRepositoryProvider, synchronizationTriggerProvider, networkConnectivityRepositoryProvider, downloadSettingsUseCaseProvider, uploadSettingsUseCaseProvider);
  }

  /**
   * The DownloadSettingsUseCase and UploadSettingsUseCase arguments come last, in that order,
   * matching the module method's signature. Their types differ, so swapping them would not
   * compile.
   */
  public static SettingsSynchronizationService provideSettingsSynchronizationService$synchronization_release(
      CoroutineDispatcher dispatcher, RemoteSettingsManager manager,
      LocalSettingsRepository localSettingsRepository,
      SynchronizationTriggerProvider synchronizationTrigger,
      NetworkConnectivityRepository networkConnectivityRepository, DownloadSettingsUseCase dsuc,
      UploadSettingsUseCase usuc) {
    // checkNotNullFromProvides throws NullPointerException on a null module result, so the service
    // is never injected as null.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSettingsSynchronizationService$synchronization_release(dispatcher, manager, localSettingsRepository, synchronizationTrigger, networkConnectivityRepository, dsuc, usuc));
  }
}
