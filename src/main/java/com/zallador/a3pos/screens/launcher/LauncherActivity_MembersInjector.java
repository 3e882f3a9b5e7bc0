/*
 * Fills LauncherActivity's three @Inject fields from providers. injectMembers takes one value from
 * each provider and hands it to a static setter. The setters assign the fields directly from this
 * class, so the fields must not be private.
 */
package com.zallador.a3pos.screens.launcher;

import com.zallador.a3pos.manager.portal.update.domain.IsAppOperationInProgressBlockingUseCase;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LauncherActivity_MembersInjector implements MembersInjector<LauncherActivity> {
  // One provider per injected field of LauncherActivity.
  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<IsAppOperationInProgressBlockingUseCase> isAppOperationInProgressBlockingUseCaseProvider;

  public LauncherActivity_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<IsAppOperationInProgressBlockingUseCase> isAppOperationInProgressBlockingUseCaseProvider) {
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.isAppOperationInProgressBlockingUseCaseProvider = isAppOperationInProgressBlockingUseCaseProvider;
  }

  // Same as calling the constructor; it only returns the result typed as MembersInjector.
  public static MembersInjector<LauncherActivity> create(Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<IsAppOperationInProgressBlockingUseCase> isAppOperationInProgressBlockingUseCaseProvider) {
    return new LauncherActivity_MembersInjector(spManagerProvider, remoteSettingsRepositoryProvider, isAppOperationInProgressBlockingUseCaseProvider);
  }

  @Override
  public void injectMembers(LauncherActivity instance) {
    // Each line pulls a value from its provider at call time, so repeated injection installs
    // whatever the providers return then.
    injectSpManager(instance, spManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectIsAppOperationInProgressBlockingUseCase(instance, isAppOperationInProgressBlockingUseCaseProvider.get());
  }

  // Writes the package-private field directly and does no null check on the value.
  public static void injectSpManager(LauncherActivity instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectRemoteSettingsRepository(LauncherActivity instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectIsAppOperationInProgressBlockingUseCase(LauncherActivity instance,
      IsAppOperationInProgressBlockingUseCase isAppOperationInProgressBlockingUseCase) {
    instance.isAppOperationInProgressBlockingUseCase = isAppOperationInProgressBlockingUseCase;
  }
}
