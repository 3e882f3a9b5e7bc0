/*
 * Creates FiskalProMobile2IsAvailableActivityViewModel objects, whose only dependency is the
 * Application.
 */
package sk.aldatra.applicationmigration.presentation;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FiskalProMobile2IsAvailableActivityViewModel_Factory implements Factory<FiskalProMobile2IsAvailableActivityViewModel> {
  private final Provider<Application> applicationProvider;

  public FiskalProMobile2IsAvailableActivityViewModel_Factory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves the Application Provider on each call and returns a new view model; nothing is
   * cached.
   */
  @Override
  public FiskalProMobile2IsAvailableActivityViewModel get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * Wraps the Provider without resolving it.
   */
  public static FiskalProMobile2IsAvailableActivityViewModel_Factory create(
      Provider<Application> applicationProvider) {
    return new FiskalProMobile2IsAvailableActivityViewModel_Factory(applicationProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold the Application.
   */
  public static FiskalProMobile2IsAvailableActivityViewModel newInstance(Application application) {
    return new FiskalProMobile2IsAvailableActivityViewModel(application);
  }
}
