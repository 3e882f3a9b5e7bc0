/*
 * Builds OrderSettingsFragmentViewModel instances for Dagger from four dependencies: Application,
 * RemoteSettingsRepository, HostDeviceManager and DataUpdateAsyncTasks. The factory holds one
 * Provider per dependency. Each get() call asks every provider for a value, in the constructor's
 * parameter order, and passes the values to newInstance, which runs the constructor. create() only
 * wraps the providers, and nothing is cached between calls.
 */
package com.zallador.a3pos.fragments.settings.order;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.hostdevice.manager.HostDeviceManager;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

/**
 * Dagger uses this factory wherever an OrderSettingsFragmentViewModel is requested, and each get()
 * returns a new view model.
 */
public final class OrderSettingsFragmentViewModel_Factory implements Factory<OrderSettingsFragmentViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<HostDeviceManager> hostDeviceManagerProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  /**
   * The factory only stores the providers here and reads none of them, so no dependency is
   * resolved until get() runs.
   */
  public OrderSettingsFragmentViewModel_Factory(Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider) {
    this.applicationProvider = applicationProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.hostDeviceManagerProvider = hostDeviceManagerProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
  }

  @Override
  public OrderSettingsFragmentViewModel get() {
    // The four arguments are read in this order: application, remote settings repository, host
    // device manager, then data update async tasks. The order must match newInstance's parameters,
    // because any swap between same-typed positions would misplace arguments.
    return newInstance(applicationProvider.get(), remoteSettingsRepositoryProvider.get(), hostDeviceManagerProvider.get(), dataUpdateAsyncTasksProvider.get());
  }

  /**
   * create() returns a new factory on each call and does nothing beyond wrapping the providers.
   */
  public static OrderSettingsFragmentViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider) {
    return new OrderSettingsFragmentViewModel_Factory(applicationProvider, remoteSettingsRepositoryProvider, hostDeviceManagerProvider, dataUpdateAsyncTasksProvider);
  }

  /**
   * Being static, this builds the view model from four ready dependencies without a factory
   * instance and forwards them unchanged to the constructor.
   */
  public static OrderSettingsFragmentViewModel newInstance(Application application,
      RemoteSettingsRepository remoteSettingsRepository, HostDeviceManager hostDeviceManager,
      DataUpdateAsyncTasks dataUpdateAsyncTasks) {
    return new OrderSettingsFragmentViewModel(application, remoteSettingsRepository, hostDeviceManager, dataUpdateAsyncTasks);
  }
}
