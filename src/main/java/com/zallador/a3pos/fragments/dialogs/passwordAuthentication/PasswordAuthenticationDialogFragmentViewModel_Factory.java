/*
 * Dagger factory that builds a PasswordAuthenticationDialogFragmentViewModel from three providers:
 * the Application, a SavedStateHandle and an AuthenticationManager. The providers are stored at
 * construction, and the static create is a shorthand for that constructor. Each get call queries
 * all three providers again and passes their values to newInstance, which calls the view model
 * constructor. No view model is cached here, so each get returns a new one. The providers decide
 * whether the objects they hand over are shared.
 */
package com.zallador.a3pos.fragments.dialogs.passwordAuthentication;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.manager.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PasswordAuthenticationDialogFragmentViewModel_Factory implements Factory<PasswordAuthenticationDialogFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public PasswordAuthenticationDialogFragmentViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public PasswordAuthenticationDialogFragmentViewModel get() {
    // Arguments go in constructor order, Application, SavedStateHandle, AuthenticationManager;
    // changing the view model's constructor requires changing newInstance and this call together.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), authenticationManagerProvider.get());
  }

  public static PasswordAuthenticationDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new PasswordAuthenticationDialogFragmentViewModel_Factory(applicationProvider, savedStateHandleProvider, authenticationManagerProvider);
  }

  public static PasswordAuthenticationDialogFragmentViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, AuthenticationManager authenticationManager) {
    return new PasswordAuthenticationDialogFragmentViewModel(application, savedStateHandle, authenticationManager);
  }
}
