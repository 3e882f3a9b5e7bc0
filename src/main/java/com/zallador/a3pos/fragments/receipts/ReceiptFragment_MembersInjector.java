/*
 * Dagger members injector that sets eight fields of ReceiptFragment, from the authentication
 * manager and UUID provider to the receipt, VAT and document-status repositories. Each dependency
 * is held as a Provider and resolved only when injectMembers runs, which then calls one static
 * setter per field. The static setters also let a single field be injected without building this
 * class.
 */
package com.zallador.a3pos.fragments.receipts;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.receipt.domain.ReceiptRepository;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReceiptFragment_MembersInjector implements MembersInjector<ReceiptFragment> {
  // One Provider per injected field; each is stored as given and resolved on every injectMembers
  // call, not when the injector is built.
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<VatRepository> vatRepositoryProvider;

  private final Provider<DocumentStatusRepository> documentStatusRepositoryProvider;

  // Stores the eight providers without resolving any of them.
  public ReceiptFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider, Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<VatRepository> vatRepositoryProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.uuidProvider = uuidProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.spManagerProvider = spManagerProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.vatRepositoryProvider = vatRepositoryProvider;
    this.documentStatusRepositoryProvider = documentStatusRepositoryProvider;
  }

  // Static factory that passes its arguments, in the same order, straight to the constructor.
  public static MembersInjector<ReceiptFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<SPManager> spManagerProvider, Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<VatRepository> vatRepositoryProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider) {
    return new ReceiptFragment_MembersInjector(authenticationManagerProvider, uuidProvider, remoteSettingsRepositoryProvider, spManagerProvider, nativeCommunicatorProvider, receiptRepositoryProvider, vatRepositoryProvider, documentStatusRepositoryProvider);
  }

  // Calls get() once per provider per injection, in field order, so unscoped bindings give this
  // fragment its own instances while scoped ones are shared. A provider that throws stops the
  // remaining fields from being set.
  @Override
  public void injectMembers(ReceiptFragment instance) {
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectUuidProvider(instance, uuidProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectSpManager(instance, spManagerProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectReceiptRepository(instance, receiptRepositoryProvider.get());
    injectVatRepository(instance, vatRepositoryProvider.get());
    injectDocumentStatusRepository(instance, documentStatusRepositoryProvider.get());
  }

  // Each static setter assigns its field directly, so the matching ReceiptFragment fields must
  // stay non-private and in this package; a null argument is stored unchanged.
  public static void injectAuthenticationManager(ReceiptFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  // Receives the UuidProvider resolved from the provider field that is also named uuidProvider.
  public static void injectUuidProvider(ReceiptFragment instance, UuidProvider uuidProvider) {
    instance.uuidProvider = uuidProvider;
  }

  public static void injectRemoteSettingsRepository(ReceiptFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectSpManager(ReceiptFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  public static void injectNativeCommunicator(ReceiptFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectReceiptRepository(ReceiptFragment instance,
      ReceiptRepository receiptRepository) {
    instance.receiptRepository = receiptRepository;
  }

  public static void injectVatRepository(ReceiptFragment instance,
      VatRepository vatRepository) {
    instance.vatRepository = vatRepository;
  }

  // Last in injectMembers' order, so it is set only after the other seven providers have resolved.
  public static void injectDocumentStatusRepository(ReceiptFragment instance,
      DocumentStatusRepository documentStatusRepository) {
    instance.documentStatusRepository = documentStatusRepository;
  }
}
