/*
 * Sets the dependency fields of a BaseCashDeskFragment by implementing Dagger's MembersInjector.
 * The constructor, or the static create factory, stores sixteen Provider objects. Each
 * injectMembers call asks every provider for a value and passes it to a matching static inject
 * method, which assigns one field on the fragment. Those static methods can also be called on
 * their own to set a single field without building an injector. Whether two fragments end up
 * sharing an object depends only on how each provider was bound, since the injector itself keeps
 * no resolved values.
 */
package com.zallador.a3pos.fragments.base;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.fragments.base.viewmodel.BaseCashDeskViewModel;
import com.zallador.a3pos.fragments.base.viewmodel.view.IBaseCashDeskView;
import com.zallador.a3pos.manager.authentication.AuthenticationManager;
import com.zallador.a3pos.manager.closures.DailyClosureManager;
import com.zallador.a3pos.manager.drawer.withdrawal.DrawerManager;
import com.zallador.a3pos.sales.domain.CalculateForeignCurrencyExchangeUseCase;
import com.zallador.a3pos.utils.SPManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import sk.aldatra.contacts.room.ContactsDatabase;
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository;
import sk.aldatra.database.receipt.domain.ReceiptRepository;
import sk.aldatra.database.vat.domain.GetValidVatListByDateUseCase;
import sk.aldatra.database.vat.domain.VatRepository;
import sk.aldatra.kit.provider.bills.domain.usecase.scanning.ParseEan13PluDataUseCase;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;
import sk.aldatra.lotteryticket.manager.LotteryTicketManager;

/**
 * S and VM carry the same bounds as BaseCashDeskFragment, so one injector class serves every
 * parameterisation of the fragment and its subclasses without casts.
 */
public final class BaseCashDeskFragment_MembersInjector<S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> implements MembersInjector<BaseCashDeskFragment<S, VM>> {
  /**
   * Each field holds a Provider rather than a resolved object, so nothing is built when the
   * injector is constructed; get is called only inside injectMembers, once per injected fragment.
   */
  private final Provider<SPManager> spManagerProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<ContactsDatabase> contactsDatabaseProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

  /**
   * The Provider field keeps the dependency's own name because the dependency type is itself
   * called UuidProvider; uuidProvider.get() yields that UuidProvider object.
   */
  private final Provider<UuidProvider> uuidProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider;

  private final Provider<LotteryTicketManager> lotteryTicketManagerProvider;

  private final Provider<DrawerManager> drawerManagerProvider;

  private final Provider<VatRepository> vatRepositoryProvider;

  private final Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider;

  private final Provider<ReceiptRepository> receiptRepositoryProvider;

  private final Provider<DailyClosureManager> dailyClosureManagerProvider;

  private final Provider<DocumentStatusRepository> documentStatusRepositoryProvider;

  private final Provider<ParseEan13PluDataUseCase> parseEan13PluDataUseCaseProvider;

  /**
   * All sixteen parameters have distinct types, so swapping two arguments here or in create fails
   * to compile instead of silently wiring the wrong field. No argument is checked for null, so a
   * null provider only fails later, when injectMembers calls get on it.
   */
  public BaseCashDeskFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<DBHelper> dbHelperProvider, Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider, Provider<UuidProvider> uuidProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<LotteryTicketManager> lotteryTicketManagerProvider,
      Provider<DrawerManager> drawerManagerProvider, Provider<VatRepository> vatRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ParseEan13PluDataUseCase> parseEan13PluDataUseCaseProvider) {
    this.spManagerProvider = spManagerProvider;
    this.dbHelperProvider = dbHelperProvider;
    this.contactsDatabaseProvider = contactsDatabaseProvider;
    this.nativeCommunicatorProvider = nativeCommunicatorProvider;
    this.uuidProvider = uuidProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.calculateForeignCurrencyExchangeUseCaseProvider = calculateForeignCurrencyExchangeUseCaseProvider;
    this.lotteryTicketManagerProvider = lotteryTicketManagerProvider;
    this.drawerManagerProvider = drawerManagerProvider;
    this.vatRepositoryProvider = vatRepositoryProvider;
    this.getValidVatListByDateUseCaseProvider = getValidVatListByDateUseCaseProvider;
    this.receiptRepositoryProvider = receiptRepositoryProvider;
    this.dailyClosureManagerProvider = dailyClosureManagerProvider;
    this.documentStatusRepositoryProvider = documentStatusRepositoryProvider;
    this.parseEan13PluDataUseCaseProvider = parseEan13PluDataUseCaseProvider;
  }

  /**
   * The factory only forwards its arguments, in the same order, to the constructor. S and VM are
   * inferred at the call site, so callers get a correctly typed MembersInjector without naming the
   * type arguments.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> MembersInjector<BaseCashDeskFragment<S, VM>> create(
      Provider<SPManager> spManagerProvider, Provider<DBHelper> dbHelperProvider,
      Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider, Provider<UuidProvider> uuidProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<LotteryTicketManager> lotteryTicketManagerProvider,
      Provider<DrawerManager> drawerManagerProvider, Provider<VatRepository> vatRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ParseEan13PluDataUseCase> parseEan13PluDataUseCaseProvider) {
    return new BaseCashDeskFragment_MembersInjector<S, VM>(spManagerProvider, dbHelperProvider, contactsDatabaseProvider, nativeCommunicatorProvider, uuidProvider, authenticationManagerProvider, remoteSettingsRepositoryProvider, calculateForeignCurrencyExchangeUseCaseProvider, lotteryTicketManagerProvider, drawerManagerProvider, vatRepositoryProvider, getValidVatListByDateUseCaseProvider, receiptRepositoryProvider, dailyClosureManagerProvider, documentStatusRepositoryProvider, parseEan13PluDataUseCaseProvider);
  }

  /**
   * Fields are set in declaration order and none of the inject steps reads another field.
   * Reordering the calls is therefore harmless. If any get throws, the fields after it stay unset
   * and the exception reaches the caller.
   */
  @Override
  public void injectMembers(BaseCashDeskFragment<S, VM> instance) {
    // Each get runs on every injectMembers call. A provider that is not scoped to a single
    // instance therefore hands each injected fragment a new object.
    injectSpManager(instance, spManagerProvider.get());
    injectDbHelper(instance, dbHelperProvider.get());
    injectContactsDatabase(instance, contactsDatabaseProvider.get());
    injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    // Here the value obtained is the UuidProvider dependency itself, not another Provider wrapper.
    injectUuidProvider(instance, uuidProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    injectCalculateForeignCurrencyExchangeUseCase(instance, calculateForeignCurrencyExchangeUseCaseProvider.get());
    injectLotteryTicketManager(instance, lotteryTicketManagerProvider.get());
    injectDrawerManager(instance, drawerManagerProvider.get());
    injectVatRepository(instance, vatRepositoryProvider.get());
    injectGetValidVatListByDateUseCase(instance, getValidVatListByDateUseCaseProvider.get());
    injectReceiptRepository(instance, receiptRepositoryProvider.get());
    injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    injectDocumentStatusRepository(instance, documentStatusRepositoryProvider.get());
    injectParseEan13PluDataUseCase(instance, parseEan13PluDataUseCaseProvider.get());
  }

  /**
   * The inject methods write straight to fields of the fragment, which works only because those
   * fields are reachable from this package. A null instance throws NullPointerException, while a
   * null value is stored as given.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectSpManager(
      BaseCashDeskFragment<S, VM> instance, SPManager spManager) {
    instance.spManager = spManager;
  }

  /**
   * Assigning again replaces any DBHelper the fragment already held. The previous object is not
   * closed or released here.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectDbHelper(
      BaseCashDeskFragment<S, VM> instance, DBHelper dbHelper) {
    instance.dbHelper = dbHelper;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectContactsDatabase(
      BaseCashDeskFragment<S, VM> instance, ContactsDatabase contactsDatabase) {
    instance.contactsDatabase = contactsDatabase;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectNativeCommunicator(
      BaseCashDeskFragment<S, VM> instance, NativeCommunicator nativeCommunicator) {
    instance.nativeCommunicator = nativeCommunicator;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectUuidProvider(
      BaseCashDeskFragment<S, VM> instance, UuidProvider uuidProvider) {
    instance.uuidProvider = uuidProvider;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectAuthenticationManager(
      BaseCashDeskFragment<S, VM> instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectRemoteSettingsRepository(
      BaseCashDeskFragment<S, VM> instance, RemoteSettingsRepository remoteSettingsRepository) {
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }

  /**
   * Only the reference is stored; nothing is invoked on the use case during injection, so its
   * construction cost was already paid inside the provider.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectCalculateForeignCurrencyExchangeUseCase(
      BaseCashDeskFragment<S, VM> instance,
      CalculateForeignCurrencyExchangeUseCase calculateForeignCurrencyExchangeUseCase) {
    instance.calculateForeignCurrencyExchangeUseCase = calculateForeignCurrencyExchangeUseCase;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectLotteryTicketManager(
      BaseCashDeskFragment<S, VM> instance, LotteryTicketManager lotteryTicketManager) {
    instance.lotteryTicketManager = lotteryTicketManager;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectDrawerManager(
      BaseCashDeskFragment<S, VM> instance, DrawerManager drawerManager) {
    instance.drawerManager = drawerManager;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectVatRepository(
      BaseCashDeskFragment<S, VM> instance, VatRepository vatRepository) {
    instance.vatRepository = vatRepository;
  }

  /**
   * As with every inject method, the value can be set directly in a test, bypassing the providers
   * entirely.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectGetValidVatListByDateUseCase(
      BaseCashDeskFragment<S, VM> instance,
      GetValidVatListByDateUseCase getValidVatListByDateUseCase) {
    instance.getValidVatListByDateUseCase = getValidVatListByDateUseCase;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectReceiptRepository(
      BaseCashDeskFragment<S, VM> instance, ReceiptRepository receiptRepository) {
    instance.receiptRepository = receiptRepository;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectDailyClosureManager(
      BaseCashDeskFragment<S, VM> instance, DailyClosureManager dailyClosureManager) {
    instance.dailyClosureManager = dailyClosureManager;
  }

  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectDocumentStatusRepository(
      BaseCashDeskFragment<S, VM> instance, DocumentStatusRepository documentStatusRepository) {
    instance.documentStatusRepository = documentStatusRepository;
  }

  /**
   * This is the last field that injectMembers sets. A new dependency needs a field, a constructor
   * and create parameter, a line in injectMembers and a method like this one, or it is never
   * assigned.
   */
  public static <S extends IBaseCashDeskView, VM extends BaseCashDeskViewModel<S>> void injectParseEan13PluDataUseCase(
      BaseCashDeskFragment<S, VM> instance, ParseEan13PluDataUseCase parseEan13PluDataUseCase) {
    instance.parseEan13PluDataUseCase = parseEan13PluDataUseCase;
  }
}
