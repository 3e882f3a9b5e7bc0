/*
 * Builds MainActivityViewModel instances for Dagger from twelve providers of its dependencies. The
 * constructor or create() only stores the providers. Each get() call resolves all twelve, then
 * passes them to newInstance(), which calls the view model constructor. newInstance() can also be
 * called directly with ready objects, skipping the providers.
 */
package com.zallador.a3pos.screens.main;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.payment.ReceiptManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.configuration.communication.domain.ConfigurationDataSynchronizationRepository;
import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.fiscal.domain.FtEkasaStateValidityManager;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;
import sk.aldatra.update.manager.DataUpdateManager;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  /**
   * Providers are kept rather than resolved objects, so each get() asks them again; whether that
   * yields a fresh or a shared object depends on the scope of the binding behind each provider.
   */
  private final Provider<SPManager> spManagerProvider;

  private final Provider<DataUpdateManager> dataUpdateManagerProvider;

  private final Provider<ReceiptManager> receiptManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<VatRepository> vatRepositoryProvider;

  private final Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider;

  private final Provider<ConfigurationDataSynchronizationRepository> configurationDataSynchronizationRepositoryProvider;

  private final Provider<FtEkasaStateValidityManager> ftEkasaStateValidityManagerProvider;

  /**
   * Nothing is resolved here, so building the factory creates no dependency; a null provider is
   * not checked and would surface only as a NullPointerException on the first get().
   */
  public MainActivityViewModel_Factory(Provider<SPManager> spManagerProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<ReceiptManager> receiptManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<VatRepository> vatRepositoryProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider,
      Provider<ConfigurationDataSynchronizationRepository> configurationDataSynchronizationRepositoryProvider,
      Provider<FtEkasaStateValidityManager> ftEkasaStateValidityManagerProvider) {
    // Each provider is stored in the field of the same name; get() reads the fields in this same
    // order, so a new dependency needs a field, a constructor parameter and a slot in get(),
    // create() and newInstance().
    this.spManagerProvider = spManagerProvider;
    this.dataUpdateManagerProvider = dataUpdateManagerProvider;
    this.receiptManagerProvider = receiptManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.dataUpdateAsyncTasksProvider = dataUpdateAsyncTasksProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.vatRepositoryProvider = vatRepositoryProvider;
    this.settingsSynchronizationServiceProvider = settingsSynchronizationServiceProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.validateDatabaseDataUseCaseProvider = validateDatabaseDataUseCaseProvider;
    this.configurationDataSynchronizationRepositoryProvider = configurationDataSynchronizationRepositoryProvider;
    this.ftEkasaStateValidityManagerProvider = ftEkasaStateValidityManagerProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Java evaluates arguments left to right, so the providers run in this order; if one throws,
    // for example vatRepositoryProvider, the six before it have already been resolved, the rest
    // are never called, and no view model is built.
    return newInstance(spManagerProvider.get(), dataUpdateManagerProvider.get(), receiptManagerProvider.get(), nativeCommunicatorProvider.get(), dataUpdateAsyncTasksProvider.get(), remoteSettingsRepositoryProvider.get(), vatRepositoryProvider.get(), settingsSynchronizationServiceProvider.get(), authenticationManagerProvider.get(), validateDatabaseDataUseCaseProvider.get(), configurationDataSynchronizationRepositoryProvider.get(), ftEkasaStateValidityManagerProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the key factory, which shares one instance; the
   * parameter order matches the constructor exactly.
   */
  public static MainActivityViewModel_Factory create(Provider<SPManager> spManagerProvider,
      Provider<DataUpdateManager> dataUpdateManagerProvider,
      Provider<ReceiptManager> receiptManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<DataUpdateAsyncTasks> dataUpdateAsyncTasksProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<VatRepository> vatRepositoryProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<ValidateDatabaseDataUseCase> validateDatabaseDataUseCaseProvider,
      Provider<ConfigurationDataSynchronizationRepository> configurationDataSynchronizationRepositoryProvider,
      Provider<FtEkasaStateValidityManager> ftEkasaStateValidityManagerProvider) {
    return new MainActivityViewModel_Factory(spManagerProvider, dataUpdateManagerProvider, receiptManagerProvider, nativeCommunicatorProvider, dataUpdateAsyncTasksProvider, remoteSettingsRepositoryProvider, vatRepositoryProvider, settingsSynchronizationServiceProvider, authenticationManagerProvider, validateDatabaseDataUseCaseProvider, configurationDataSynchronizationRepositoryProvider, ftEkasaStateValidityManagerProvider);
  }

  /**
   * Parameter order mirrors the provider order in get() and the argument order passed to the view
   * model constructor below; adding or removing a dependency means changing all three together.
   */
  public static MainActivityViewModel newInstance(SPManager spManager,
      DataUpdateManager dataUpdateManager, ReceiptManager receiptManager,
      NativeCommunicator nativeCommunicator, DataUpdateAsyncTasks dataUpdateAsyncTasks,
      RemoteSettingsRepository remoteSettingsRepository, VatRepository vatRepository,
      SettingsSynchronizationService settingsSynchronizationService,
      AuthenticationManager authenticationManager,
      ValidateDatabaseDataUseCase validateDatabaseDataUseCase,
      ConfigurationDataSynchronizationRepository configurationDataSynchronizationRepository,
      FtEkasaStateValidityManager ftEkasaStateValidityManager) {
    // Arguments are passed through unchanged and unchecked, so any null handling is left to the
    // MainActivityViewModel constructor.
    return new MainActivityViewModel(spManager, dataUpdateManager, receiptManager, nativeCommunicator, dataUpdateAsyncTasks, remoteSettingsRepository, vatRepository, settingsSynchronizationService, authenticationManager, validateDatabaseDataUseCase, configurationDataSynchronizationRepository, ftEkasaStateValidityManager);
  }
}
