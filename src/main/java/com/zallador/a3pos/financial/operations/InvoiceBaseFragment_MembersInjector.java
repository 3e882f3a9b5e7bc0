/*
 * Fills the four dependency fields of an InvoiceBaseFragment from Dagger Providers. The
 * constructor or create stores one Provider per dependency. injectMembers then calls get() on each
 * Provider in turn and passes the value to a static setter, which writes the fragment's field
 * directly. The setters are public static, so one field can be set without the others, which is
 * how the CashDeskFragment injector reuses its base-class setters.
 */
package com.zallador.a3pos.financial.operations;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class InvoiceBaseFragment_MembersInjector implements MembersInjector<InvoiceBaseFragment> {
  /**
   * Providers are stored instead of resolved objects, so each injectMembers call fetches its
   * values at that moment; whether get() returns a shared instance depends on the Provider's
   * binding.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public InvoiceBaseFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SPManager> spManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.spManagerProvider = spManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  /**
   * Static factory that only forwards its four Providers, in the same order, to the constructor.
   */
  public static MembersInjector<InvoiceBaseFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<SPManager> spManagerProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new InvoiceBaseFragment_MembersInjector(authenticationManagerProvider, spManagerProvider, nativeCommunicatorProvider, remoteSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(InvoiceBaseFragment instance) {
    // Fields are written in a fixed order, with each get() made just before its write; if a later
    // get() throws, the fields already written stay set.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectSpManager(instance, spManagerProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
  }

  public static void injectAuthenticationManager(InvoiceBaseFragment instance,
      AuthenticationManager authenticationManager) {
    // The field is assigned directly rather than through a method, so it must stay visible from
    // this package; making it private would stop this line compiling.
    instance.authenticationManager = authenticationManager;
  }

  public static void injectSpManager(InvoiceBaseFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectNativeCommunicator(InvoiceBaseFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectRemoteSettingsRepository(InvoiceBaseFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
