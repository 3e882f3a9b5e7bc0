/*
 * Builds LauncherActivityViewModel for Hilt. It keeps one Provider per constructor dependency, and
 * each get() pulls a value from every provider and passes them to the constructor in a fixed
 * order. create wraps a set of providers in a new factory, and newInstance is the plain
 * constructor call used by get.
 */
package com.zallador.a3pos.screens.launcher;

import android.app.Application;

import com.zallador.a3pos.usecase.SerialNumbersInitializer;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;
import sk.aldatra.update.manager.DataUpdateManager;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LauncherActivityViewModel_Factory implements Factory<LauncherActivityViewModel> {
  // Each provider is queried on every get(). Whether that yields a new or a shared object depends
  // on that provider's own binding.
  private final Provider<Application> applicationProvider;

  private final Provider<DataUpdateManager> dataUpdateManagerProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  private final Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<SerialNumbersInitializer> serialNumbersInitializerProvider;

  // Parameter order matches the view model constructor; get and newInstance rely on that order.
  public LauncherActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<SPManager> spManagerProvider,
      Provider<SerialNumbersInitializer> serialNumbersInitializerProvider) {
    this.applicationProvider = applicationProvider;
    this.dataUpdateManagerProvider = dataUpdateManagerProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
    this.settingsSynchronizationServiceProvider = settingsSynchronizationServiceProvider;
    this.spManagerProvider = spManagerProvider;
    this.serialNumbersInitializerProvider = serialNumbersInitializerProvider;
  }

  @Override
  public LauncherActivityViewModel get() {
    // Calls each provider once per view model and caches nothing between calls.
    return newInstance(applicationProvider.get(), dataUpdateManagerProvider.get(), dataUpdateAsyncTasksProvider.get(), settingsSynchronizationServiceProvider.get(), spManagerProvider.get(), serialNumbersInitializerProvider.get());
  }

  public static LauncherActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<SPManager> spManagerProvider,
      Provider<SerialNumbersInitializer> serialNumbersInitializerProvider) {
    return new LauncherActivityViewModel_Factory(applicationProvider, dataUpdateManagerProvider, dataUpdateAsyncTasksProvider, settingsSynchronizationServiceProvider, spManagerProvider, serialNumbersInitializerProvider);
  }

  // Arguments mirror the view model constructor. Changing that constructor means updating this
  // method, the fields, the constructor, create and get together.
  public static LauncherActivityViewModel newInstance(Application application,
      DataUpdateManager dataUpdateManager, DataUpdateAsyncTasks dataUpdateAsyncTasks,
      SettingsSynchronizationService settingsSynchronizationService, SPManager spManager,
      SerialNumbersInitializer serialNumbersInitializer) {
    return new LauncherActivityViewModel(application, dataUpdateManager, dataUpdateAsyncTasks, settingsSynchronizationService, spManager, serialNumbersInitializer);
  }
}
