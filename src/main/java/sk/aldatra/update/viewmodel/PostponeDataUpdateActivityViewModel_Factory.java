/*
 * Builds PostponeDataUpdateActivityViewModel objects from an Application provider and a
 * RemoteSettingsRepository provider. Both providers are stored at construction and invoked only in
 * get(), so each get() resolves both dependencies again and returns a new view model.
 * newInstance() does the same construction when the values are already at hand.
 */
package sk.aldatra.update.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class PostponeDataUpdateActivityViewModel_Factory implements Factory<PostponeDataUpdateActivityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * create() and this constructor are interchangeable ways to get the factory, and neither calls a
   * provider.
   */
  public PostponeDataUpdateActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public PostponeDataUpdateActivityViewModel get() {
    // The Application is fetched before the repository; if its provider throws, the repository is
    // never requested.
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static PostponeDataUpdateActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new PostponeDataUpdateActivityViewModel_Factory(applicationProvider, remoteSettingsRepositoryProvider);
  }

  public static PostponeDataUpdateActivityViewModel newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new PostponeDataUpdateActivityViewModel(application, remoteSettingsRepository);
  }
}
