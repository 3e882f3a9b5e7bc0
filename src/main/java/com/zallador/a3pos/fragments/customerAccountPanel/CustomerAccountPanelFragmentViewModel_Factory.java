/*
 * Builds CustomerAccountPanelFragmentViewModel instances for Dagger. The factory holds four
 * providers, and each get() asks every provider for its value and passes the four results through
 * newInstance to the view model's constructor. create builds the factory from the same providers
 * as the constructor does. newInstance lets callers construct the view model directly when the
 * dependencies are already resolved.
 */
package com.zallador.a3pos.fragments.customerAccountPanel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class CustomerAccountPanelFragmentViewModel_Factory implements Factory<CustomerAccountPanelFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  public CustomerAccountPanelFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
  }

  @Override
  public CustomerAccountPanelFragmentViewModel get() {
    // The providers are queried on every call, so whether two view models share an Application,
    // repository or communicator depends on how those bindings are scoped, not on this factory.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), remoteSettingsRepositoryProvider.get(), nativeCommunicatorProvider.get());
  }

  public static CustomerAccountPanelFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    return new CustomerAccountPanelFragmentViewModel_Factory(applicationProvider, savedStateHandleProvider, remoteSettingsRepositoryProvider, nativeCommunicatorProvider);
  }

  /**
   * The argument order matches the view model constructor, which both get and outside callers go
   * through.
   */
  public static CustomerAccountPanelFragmentViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, RemoteSettingsRepository remoteSettingsRepository,
      NativeCommunicator nativeCommunicator) {
    return new CustomerAccountPanelFragmentViewModel(application, savedStateHandle, remoteSettingsRepository, nativeCommunicator);
  }
}
