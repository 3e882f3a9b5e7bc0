/*
 * Produces DataUpdateAsyncTasks by delegating to
 * DataUpdateAsyncTasksModule.provideDataUpdateAsyncTasks. That method combines a Context, an
 * SPManager, the settings synchronization service, the synchronization trigger sender, a
 * NativeCommunicator and the remote settings repository. Unlike the constructor-based factories,
 * this one holds the module object itself, because the provide method is an instance method on it.
 * get() resolves all six providers each time and routes them through the static
 * provideDataUpdateAsyncTasks, which also rejects a null result.
 */
package sk.aldatra.update.hilt;

import android.content.Context;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.kit.provider.synchronization.common.domain.SynchronizationTriggerEventSender;
import sk.aldatra.kit.provider.synchronization.settings.domain.SettingsSynchronizationService;
import sk.aldatra.update.task.DataUpdateAsyncTasks;

public final class DataUpdateAsyncTasksModule_ProvideDataUpdateAsyncTasksFactory implements Factory<DataUpdateAsyncTasks> {
  /**
   * The module whose instance method builds the result. It is held directly rather than behind a
   * Provider, so every get() calls into the same module object.
   */
  private final DataUpdateAsyncTasksModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider;

  private final Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DataUpdateAsyncTasksModule_ProvideDataUpdateAsyncTasksFactory(
      DataUpdateAsyncTasksModule module, Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.spManagerProvider = spManagerProvider;
    this.settingsSynchronizationServiceProvider = settingsSynchronizationServiceProvider;
    this.synchronizationTriggerEventSenderProvider = synchronizationTriggerEventSenderProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public DataUpdateAsyncTasks get() {
    // Providers are read in the order of the module method's parameters. Each get() resolves them
    // afresh, so unless the bindings are scoped, every returned DataUpdateAsyncTasks is built on
    // its own set of dependencies.
    return provideDataUpdateAsyncTasks(module, contextProvider.get(), spManagerProvider.get(), settingsSynchronizationServiceProvider.get(), synchronizationTriggerEventSenderProvider.get(), nativeCommunicatorProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  /**
   * Only stores the module and the providers; nothing is resolved until get() is called.
   */
  public static DataUpdateAsyncTasksModule_ProvideDataUpdateAsyncTasksFactory create(
      DataUpdateAsyncTasksModule module, Provider<Context> contextProvider,
      Provider<SPManager> spManagerProvider,
      Provider<SettingsSynchronizationService> settingsSynchronizationServiceProvider,
      Provider<SynchronizationTriggerEventSender> synchronizationTriggerEventSenderProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DataUpdateAsyncTasksModule_ProvideDataUpdateAsyncTasksFactory(module, contextProvider, spManagerProvider, settingsSynchronizationServiceProvider, synchronizationTriggerEventSenderProvider, nativeCommunicatorProvider, remoteSettingsRepositoryProvider);
  }

  /**
   * Provides the DataUpdateAsyncTasks instance.
   */
  public static DataUpdateAsyncTasks provideDataUpdateAsyncTasks(
      DataUpdateAsyncTasksModule instance, Context context, SPManager spManager,
      SettingsSynchronizationService settingsSynchronizationService,
      SynchronizationTriggerEventSender synchronizationTriggerEventSender,
      NativeCommunicator nativeCommunicator,
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null. A
    // null therefore fails here, when the instance is created, instead of reaching code that uses
    // DataUpdateAsyncTasks later.
    return Preconditions.checkNotNullFromProvides(instance.provideDataUpdateAsyncTasks(context, spManager, settingsSynchronizationService, synchronizationTriggerEventSender, nativeCommunicator, remoteSettingsRepository));
  }
}
