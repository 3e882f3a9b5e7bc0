/*
 * Fills three fields of a DocumentsOverviewFragment from providers supplied when the injector is
 * built. injectMembers asks each provider for a value once per call, in a fixed order, and hands
 * it to a static helper that assigns the field directly. The helpers can also be called on their
 * own to set a single field. Because the fields are assigned directly from this class, they must
 * stay non-private and in the same package.
 */
package sk.aldatra.documents;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DocumentsOverviewFragment_MembersInjector implements MembersInjector<DocumentsOverviewFragment> {
  // Providers are kept, not values, so each injection gets whatever the provider returns at that
  // moment.
  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public DocumentsOverviewFragment_MembersInjector(
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.spManagerProvider = spManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  public static MembersInjector<DocumentsOverviewFragment> create(
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<SPManager> spManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new DocumentsOverviewFragment_MembersInjector(nativeCommunicatorProvider, spManagerProvider, remoteSettingsRepositoryProvider);
  }

  // Calling this again on the same fragment overwrites all three fields with fresh provider
  // values.
  @Override
  public void injectMembers(DocumentsOverviewFragment instance) {
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectSpManager(instance, spManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  // Public and static, so any one field can be set without building the whole injector.
  public static void injectNativeCommunicator(DocumentsOverviewFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectSpManager(DocumentsOverviewFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectRemoteSettingsRepository(DocumentsOverviewFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
