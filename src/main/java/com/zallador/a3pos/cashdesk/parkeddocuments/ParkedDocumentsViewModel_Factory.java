/*
 * Builds ParkedDocumentsViewModel instances for Dagger. The constructor stores four providers, and
 * each get() call pulls one value from each provider and hands them, in constructor order, to
 * newInstance. create is a static shortcut for the constructor, and newInstance lets a caller pass
 * ready-made values without going through providers.
 */
package com.zallador.a3pos.cashdesk.parkeddocuments;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class ParkedDocumentsViewModel_Factory implements Factory<ParkedDocumentsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public ParkedDocumentsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public ParkedDocumentsViewModel get() {
    // Each provider is queried on every call. Whether the same SavedStateHandle, SPManager or
    // repository is shared between view models therefore depends on each provider's scope, not on
    // this factory.
    return newInstance(savedStateHandleProvider.get(), applicationProvider.get(), spManagerProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static ParkedDocumentsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new ParkedDocumentsViewModel_Factory(savedStateHandleProvider, applicationProvider, spManagerProvider, remoteSettingsRepositoryProvider);
  }

  public static ParkedDocumentsViewModel newInstance(SavedStateHandle savedStateHandle,
      Application application, SPManager spManager,
      RemoteSettingsRepository remoteSettingsRepository) {
    // The arguments must follow the ViewModel constructor's parameter order. All four parameters
    // have distinct types, so swapping two of them would not compile.
    return new ParkedDocumentsViewModel(savedStateHandle, application, spManager, remoteSettingsRepository);
  }
}
