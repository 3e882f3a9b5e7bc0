/*
 * Builds CustomerVerificationDialogFragmentViewModel instances for Dagger from three providers. It
 * holds the providers rather than their values, so each request resolves them afresh. Callers
 * either go through create() and get(), or pass ready values straight to newInstance().
 */
package com.zallador.a3pos.fragments.dialogs.verification;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomerVerificationDialogFragmentViewModel_Factory implements Factory<CustomerVerificationDialogFragmentViewModel> {
  // Providers are held unresolved, and each is asked for a value only when get() runs.
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  public CustomerVerificationDialogFragmentViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
  }

  @Override
  public CustomerVerificationDialogFragmentViewModel get() {
    // Resolves the three providers once per call, in constructor parameter order, then delegates
    // to newInstance, so every call yields a new view model.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), nativeCommunicatorProvider.get());
  }

  public static CustomerVerificationDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    return new CustomerVerificationDialogFragmentViewModel_Factory(applicationProvider, savedStateHandleProvider, nativeCommunicatorProvider);
  }

  // Builds the view model directly, without the providers, for callers that already hold the three
  // dependencies.
  public static CustomerVerificationDialogFragmentViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, NativeCommunicator nativeCommunicator) {
    return new CustomerVerificationDialogFragmentViewModel(application, savedStateHandle, nativeCommunicator);
  }
}
