/*
 * Builds MobileWaiterSettingsFragmentViewModel instances for Dagger. It keeps providers for the
 * Application and the DataUpdateManager, and each get() call reads both providers and hands the
 * results to newInstance. The factory caches no view model, so every get() runs the constructor
 * again.
 */
package com.zallador.a3pos.fragments.settings.mobilewaiter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.update.manager.DataUpdateManager;

public final class MobileWaiterSettingsFragmentViewModel_Factory implements Factory<MobileWaiterSettingsFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DataUpdateManager> dataUpdateManagerProvider;

  public MobileWaiterSettingsFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.dataUpdateManagerProvider = dataUpdateManagerProvider;
  }

  /**
   * The application is read first, then the data update manager, matching the constructor's
   * parameter order.
   */
  @Override
  public MobileWaiterSettingsFragmentViewModel get() {
    return newInstance(applicationProvider.get(), dataUpdateManagerProvider.get());
  }

  public static MobileWaiterSettingsFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider) {
    return new MobileWaiterSettingsFragmentViewModel_Factory(applicationProvider, dataUpdateManagerProvider);
  }

  /**
   * Being static, this lets a caller build the view model from dependencies it already holds,
   * without a factory.
   */
  public static MobileWaiterSettingsFragmentViewModel newInstance(Application application,
      DataUpdateManager dataUpdateManager) {
    return new MobileWaiterSettingsFragmentViewModel(application, dataUpdateManager);
  }
}
