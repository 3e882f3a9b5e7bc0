/*
 * Dagger factory that builds a PluClosureIntervalDialogFragmentViewModel from the Application
 * supplied by a provider. The provider is kept from construction and queried again on each get
 * call. Every get therefore yields a fresh view model and none is reused. The static newInstance
 * performs the construction and can be called directly when an Application is already at hand.
 */
package com.zallador.a3pos.fragments.dialogs.datetimeinterval.pluclosure;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PluClosureIntervalDialogFragmentViewModel_Factory implements Factory<PluClosureIntervalDialogFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  public PluClosureIntervalDialogFragmentViewModel_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PluClosureIntervalDialogFragmentViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PluClosureIntervalDialogFragmentViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new PluClosureIntervalDialogFragmentViewModel_Factory(applicationProvider);
  }

  public static PluClosureIntervalDialogFragmentViewModel newInstance(Application application) {
    return new PluClosureIntervalDialogFragmentViewModel(application);
  }
}
