/*
 * Builds DailyClosureSettingsViewModel instances for Dagger from an Application, a
 * DailyClosureSettingsManager and a DrawerSettingsManager. The constructor and create only store
 * the three providers. get resolves one value from each provider and hands them to newInstance,
 * which passes them to the view model's constructor in that same order. The managers can come from
 * their own factories, such as DrawerSettingsManager_Factory, which this class reaches through its
 * providers.
 */
package com.zallador.a3pos.fragments.settings.closure;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyClosureSettingsViewModel_Factory implements Factory<DailyClosureSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider;

  private final Provider<DrawerSettingsManager> drawerSettingsManagerProvider;

  public DailyClosureSettingsViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider,
      Provider<DrawerSettingsManager> drawerSettingsManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.dailyClosureSettingsManagerProvider = dailyClosureSettingsManagerProvider;
    this.drawerSettingsManagerProvider = drawerSettingsManagerProvider;
  }

  /**
   * Providers are read only here, in the order application, closure manager, drawer manager. Each
   * call therefore resolves them again and returns a new view model.
   */
  @Override
  public DailyClosureSettingsViewModel get() {
    return newInstance(applicationProvider.get(), dailyClosureSettingsManagerProvider.get(), drawerSettingsManagerProvider.get());
  }

  public static DailyClosureSettingsViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<DailyClosureSettingsManager> dailyClosureSettingsManagerProvider,
      Provider<DrawerSettingsManager> drawerSettingsManagerProvider) {
    return new DailyClosureSettingsViewModel_Factory(applicationProvider, dailyClosureSettingsManagerProvider, drawerSettingsManagerProvider);
  }

  /**
   * The parameter order mirrors the view model constructor. If the constructor's signature
   * changes, this method and get must change with it.
   */
  public static DailyClosureSettingsViewModel newInstance(Application application,
      DailyClosureSettingsManager dailyClosureSettingsManager,
      DrawerSettingsManager drawerSettingsManager) {
    return new DailyClosureSettingsViewModel(application, dailyClosureSettingsManager, drawerSettingsManager);
  }
}
