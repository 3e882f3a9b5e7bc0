/*
 * Builds LoginSettingsFragmentViewModel instances for Dagger from an Application, an
 * AuthenticationManager and a RemoteSettingsRepository. The constructor and create only store the
 * three providers. get resolves one value from each provider and passes them to newInstance, which
 * calls the view model's constructor. The view model reaches the map under its class key through
 * LoginSettingsFragmentViewModel_HiltModules.
 */
package com.zallador.a3pos.fragments.settings.login;

import android.app.Application;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class LoginSettingsFragmentViewModel_Factory implements Factory<LoginSettingsFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public LoginSettingsFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * The providers are read here in the order application, authentication manager, remote settings.
   * Every call returns a new view model, so any retention across configuration changes comes from
   * whatever stores the result.
   */
  @Override
  public LoginSettingsFragmentViewModel get() {
    return newInstance(applicationProvider.get(), authenticationManagerProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static LoginSettingsFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new LoginSettingsFragmentViewModel_Factory(applicationProvider, authenticationManagerProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * The parameter order must match the view model constructor, because this method is the only
   * place where the constructor is called.
   */
  public static LoginSettingsFragmentViewModel newInstance(Application application,
      AuthenticationManager authenticationManager,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new LoginSettingsFragmentViewModel(application, authenticationManager, remoteSettingsRepository);
  }
}
