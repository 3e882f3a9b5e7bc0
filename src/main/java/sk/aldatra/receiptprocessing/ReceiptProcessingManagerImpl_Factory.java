/*
 * Builds ReceiptProcessingManagerImpl instances for Dagger from four providers: the application,
 * SPManager, the remote settings repository and the native communicator. get() asks each provider
 * for a value on every call and passes them to newInstance, which calls the constructor, so
 * whether values are shared depends on how each provider is scoped. create wraps a set of
 * providers in a new factory, and newInstance builds the manager directly from values already in
 * hand.
 */
package sk.aldatra.receiptprocessing;

import android.app.Application;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.utils.SPManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class ReceiptProcessingManagerImpl_Factory implements Factory<ReceiptProcessingManagerImpl> {
  /**
   * Providers are kept rather than their values, so each get() call reads them afresh.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  public ReceiptProcessingManagerImpl_Factory(Provider<Application> applicationProvider,
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    this.applicationProvider = applicationProvider;
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
  }

  @Override
  public ReceiptProcessingManagerImpl get() {
    // Providers are read in constructor parameter order; one that throws stops construction before
    // the manager exists.
    return newInstance(applicationProvider.get(), spManagerProvider.get(), remoteSettingsRepositoryProvider.get(), nativeCommunicatorProvider.get());
  }

  public static ReceiptProcessingManagerImpl_Factory create(
      Provider<Application> applicationProvider, Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider) {
    return new ReceiptProcessingManagerImpl_Factory(applicationProvider, spManagerProvider, remoteSettingsRepositoryProvider, nativeCommunicatorProvider);
  }

  public static ReceiptProcessingManagerImpl newInstance(Application application,
      SPManager spManager, RemoteSettingsRepository remoteSettingsRepository,
      NativeCommunicator nativeCommunicator) {
    return new ReceiptProcessingManagerImpl(application, spManager, remoteSettingsRepository, nativeCommunicator);
  }
}
