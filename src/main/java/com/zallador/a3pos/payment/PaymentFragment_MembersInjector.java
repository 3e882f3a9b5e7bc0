/*
 * Fills the dependency fields of a PaymentFragment under Dagger's MembersInjector contract. The
 * thirteen javax.inject Providers are captured once when the injector is built, either directly or
 * through create. Each injectMembers call asks every provider for a value and assigns it through
 * the matching static inject method. The static methods write straight into the fragment's fields,
 * so those fields must stay visible from this package and keep these names and types. Whether a
 * Provider returns a shared or a new object depends on how its binding is scoped elsewhere, not on
 * this class.
 */
package com.zallador.a3pos.payment;

import com.zallador.a3pos.communication.nativeprotocol.CardPaymentProgressManager;
import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.receiptprocessing.ReceiptProcessingManager;

public final class PaymentFragment_MembersInjector implements MembersInjector<PaymentFragment> {
  /**
   * Each field holds a provider whose value is fetched only when injectMembers runs, not when this
   * injector is built.
   */
  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<SPManager> spManagerProvider;

  private final Provider<ReceiptManager> receiptManagerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  /**
   * Holds a Provider of the UuidProvider type, so injection stores the UuidProvider object itself,
   * not a UUID.
   */
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider;

  private final Provider<ReceiptProcessingManager> receiptProcessingManagerProvider;

  private final Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<DocumentStatusRepository> documentStatusRepositoryProvider;

  /**
   * Arguments are positional. Every parameter has a distinct Provider type, so passing them in the
   * wrong order fails to compile rather than wiring a value into the wrong field.
   */
  public PaymentFragment_MembersInjector(Provider<DBHelper> dbHelperProvider,
      Provider<SPManager> spManagerProvider, Provider<ReceiptManager> receiptManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider, Provider<UuidProvider> uuidProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<ReceiptProcessingManager> receiptProcessingManagerProvider,
      Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider,
      Provider<DrawerManager> drawerManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider) {
    this.dbHelperProvider = dbHelperProvider;
    this.spManagerProvider = spManagerProvider;
    this.receiptManagerProvider = receiptManagerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
    this.uuidProvider = uuidProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.calculateForeignCurrencyExchangeUseCaseProvider = calculateForeignCurrencyExchangeUseCaseProvider;
    this.receiptProcessingManagerProvider = receiptProcessingManagerProvider;
    this.cardPaymentProgressManagerProvider = cardPaymentProgressManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
    this.documentStatusRepositoryProvider = documentStatusRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards to it.
   */
  public static MembersInjector<PaymentFragment> create(Provider<DBHelper> dbHelperProvider,
      Provider<SPManager> spManagerProvider, Provider<ReceiptManager> receiptManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider, Provider<UuidProvider> uuidProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<ReceiptProcessingManager> receiptProcessingManagerProvider,
      Provider<CardPaymentProgressManager> cardPaymentProgressManagerProvider,
      Provider<DrawerManager> drawerManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider) {
    return new PaymentFragment_MembersInjector(dbHelperProvider, spManagerProvider, receiptManagerProvider, authenticationManagerProvider, dailyClosureManagerProvider, uuidProvider, nativeCommunicatorProvider, remoteSettingsRepositoryProvider, calculateForeignCurrencyExchangeUseCaseProvider, receiptProcessingManagerProvider, cardPaymentProgressManagerProvider, drawerManagerProvider, documentStatusRepositoryProvider);
  }

  /**
   * Assigns the fields in a fixed order and calls get() once per provider on each call. If a
   * provider throws, the fields later in the sequence stay unassigned. Calling it again on the
   * same fragment overwrites every field with fresh provider results.
   */
  @Override
  public void injectMembers(PaymentFragment instance) {
    injectDbHelper(instance, dbHelperProvider.get());
    injectSpManager(instance, spManagerProvider.get());
    injectReceiptManager(instance, receiptManagerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    injectUuidProvider(instance, uuidProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectCalculateForeignCurrencyExchangeUseCase(instance, calculateForeignCurrencyExchangeUseCaseProvider.get());
    injectReceiptProcessingManager(instance, receiptProcessingManagerProvider.get());
    injectCardPaymentProgressManager(instance, cardPaymentProgressManagerProvider.get());
    injectDrawerManager(instance, drawerManagerProvider.get());
    injectDocumentStatusRepository(instance, documentStatusRepositoryProvider.get());
  }

  /**
   * Each static inject method performs one plain assignment and can be called on its own to set a
   * single field without touching the others.
   */
  public static void injectDbHelper(PaymentFragment instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static void injectSpManager(PaymentFragment instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  /**
   * ReceiptManager resolves from this package, so moving that class also changes the import this
   * file needs.
   */
  public static void injectReceiptManager(PaymentFragment instance, ReceiptManager receiptManager) {
    instance.receiptManager = receiptManager;
  }

  public static void injectAuthenticationManager(PaymentFragment instance,
      AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static void injectDailyClosureManager(PaymentFragment instance,
      DailyClosureManager dailyClosureManager) {
    instance.dailyClosureManager = dailyClosureManager;
  }

  /**
   * The fragment's field shares the name uuidProvider with this injector's Provider field, but it
   * receives the UuidProvider value, not the Provider.
   */
  public static void injectUuidProvider(PaymentFragment instance, UuidProvider uuidProvider) {
    instance.uuidProvider = uuidProvider;
  }

  public static void injectNativeCommunicator(PaymentFragment instance,
      NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static void injectRemoteSettingsRepository(PaymentFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  public static void injectCalculateForeignCurrencyExchangeUseCase(PaymentFragment instance,
      CalculateForeignCurrencyExchangeUseCase calculateForeignCurrencyExchangeUseCase) {
    instance.calculateForeignCurrencyExchangeUseCase = calculateForeignCurrencyExchangeUseCase;
  }

  public static void injectReceiptProcessingManager(PaymentFragment instance,
      ReceiptProcessingManager receiptProcessingManager) {
    instance.receiptProcessingManager = receiptProcessingManager;
  }

  public static void injectCardPaymentProgressManager(PaymentFragment instance,
      CardPaymentProgressManager cardPaymentProgressManager) {
    instance.cardPaymentProgressManager = cardPaymentProgressManager;
  }

  public static void injectDrawerManager(PaymentFragment instance, DrawerManager drawerManager) {
    instance.drawerManager = drawerManager;
  }

  public static void injectDocumentStatusRepository(PaymentFragment instance,
      DocumentStatusRepository documentStatusRepository) {
    // Last in the sequence, so this field is left unset by a failure anywhere earlier in
    // injectMembers.
    instance.documentStatusRepository = documentStatusRepository;
  }
}
