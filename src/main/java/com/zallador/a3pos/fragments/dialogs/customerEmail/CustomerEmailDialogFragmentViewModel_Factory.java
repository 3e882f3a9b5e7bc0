/*
 * Dagger factory that builds a CustomerEmailDialogFragmentViewModel from the Application supplied
 * by a provider. The provider is stored once at construction and queried again on every get call.
 * Each get therefore returns a new view model and nothing is cached. The static newInstance does
 * the actual construction and can also be called directly with an Application.
 */
package com.zallador.a3pos.fragments.dialogs.customerEmail;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerEmailDialogFragmentViewModel_Factory implements Factory<CustomerEmailDialogFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  public CustomerEmailDialogFragmentViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CustomerEmailDialogFragmentViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static CustomerEmailDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new CustomerEmailDialogFragmentViewModel_Factory(applicationProvider);
  }

  public static CustomerEmailDialogFragmentViewModel newInstance(Application application) {
    return new CustomerEmailDialogFragmentViewModel(application);
  }
}
