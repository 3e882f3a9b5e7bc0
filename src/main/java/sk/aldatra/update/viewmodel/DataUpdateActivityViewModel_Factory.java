/*
 * Creates DataUpdateActivityViewModel instances from eight dependency providers. The constructor
 * and create() only store the providers. Nothing is resolved until get(), which calls each
 * provider once and passes the results to newInstance(), which runs the view model constructor.
 * Each get() therefore builds a fresh view model with freshly fetched dependencies. Parameters
 * appear in the same order in create(), the constructor and newInstance(), so a change to the view
 * model's constructor requires all three to change together.
 */
package sk.aldatra.update.viewmodel;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.codelists.barcodes.manager.BarcodesManager;
import sk.aldatra.hostdevice.manager.HostDeviceManager;
import sk.aldatra.kit.provider.server.codelists.settingsbarcodes.data.SettingsBarcodesRemoteDataSource;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class DataUpdateActivityViewModel_Factory implements Factory<DataUpdateActivityViewModel> {
  /**
   * Providers are kept instead of values so that each dependency is fetched when get() runs, once
   * per view model.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<HostDeviceManager> hostDeviceManagerProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  private final Provider<BarcodesManager> barcodesManagerProvider;

  private final Provider<SettingsBarcodesRemoteDataSource> settingsBarcodesRemoteDataSourceProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory asks nothing of the
   * graph.
   */
  public DataUpdateActivityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SPManager> spManagerProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<BarcodesManager> barcodesManagerProvider,
      Provider<SettingsBarcodesRemoteDataSource> settingsBarcodesRemoteDataSourceProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.spManagerProvider = spManagerProvider;
    this.hostDeviceManagerProvider = hostDeviceManagerProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
    this.barcodesManagerProvider = barcodesManagerProvider;
    this.settingsBarcodesRemoteDataSourceProvider = settingsBarcodesRemoteDataSourceProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public DataUpdateActivityViewModel get() {
    // Providers are evaluated left to right in argument order: application, saved state,
    // SPManager, host device manager, async tasks, barcodes manager, barcode settings data source,
    // remote settings repository. If any provider throws, the later ones are not called and no
    // view model is created.
    return newInstance(applicationProvider.get(), savedStateHandleProvider.get(), spManagerProvider.get(), hostDeviceManagerProvider.get(), dataUpdateAsyncTasksProvider.get(), barcodesManagerProvider.get(), settingsBarcodesRemoteDataSourceProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  /**
   * Static entry point for the component; it does the same as calling the constructor directly.
   */
  public static DataUpdateActivityViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SPManager> spManagerProvider,
      Provider<HostDeviceManager> hostDeviceManagerProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<BarcodesManager> barcodesManagerProvider,
      Provider<SettingsBarcodesRemoteDataSource> settingsBarcodesRemoteDataSourceProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DataUpdateActivityViewModel_Factory(applicationProvider, savedStateHandleProvider, spManagerProvider, hostDeviceManagerProvider, dataUpdateAsyncTasksProvider, barcodesManagerProvider, settingsBarcodesRemoteDataSourceProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without going
   * through the providers.
   */
  public static DataUpdateActivityViewModel newInstance(Application application,
      SavedStateHandle savedStateHandle, SPManager spManager, HostDeviceManager hostDeviceManager,
      DataUpdateAsyncTasks dataUpdateAsyncTasks, BarcodesManager barcodesManager,
      SettingsBarcodesRemoteDataSource settingsBarcodesRemoteDataSource,
      RemoteSettingsRepository remoteSettingsRepository) {
    return new DataUpdateActivityViewModel(application, savedStateHandle, spManager, hostDeviceManager, dataUpdateAsyncTasks, barcodesManager, settingsBarcodesRemoteDataSource, remoteSettingsRepository);
  }
}
