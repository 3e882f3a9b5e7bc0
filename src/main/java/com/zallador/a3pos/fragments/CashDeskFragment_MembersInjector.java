/*
 * Fills every injected field of a CashDeskFragment from Dagger Providers. The constructor or
 * create stores seventeen Providers. injectMembers then calls get() on each Provider and passes
 * the value to a setter. Sixteen of these setters are static methods on
 * BaseCashDeskFragment_MembersInjector, and the last is this class's own
 * injectRemoteSettingsRepository. The base setters always run first and the own setter last, in
 * one fixed sequence per call.
 */
package com.zallador.a3pos.fragments;

import com.zallador.a3pos.communication.nativeprotocol.communicator.NativeCommunicator;
import com.zallador.a3pos.db.DBHelper;
import com.zallador.a3pos.fragments.base.BaseCashDeskFragment_MembersInjector;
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
 * Implements MembersInjector so that Dagger can fill a CashDeskFragment it did not construct, by
 * handing the existing instance to injectMembers.
 */
public final class CashDeskFragment_MembersInjector implements MembersInjector<CashDeskFragment> {
  /**
   * Each field holds a Provider rather than a resolved object, so values are fetched only when
   * injectMembers runs, with one get() per field per call.
   */
  private final Provider<SPManager> spManagerProvider;

  private final Provider<DBHelper> dbHelperProvider;

  private final Provider<ContactsDatabase> contactsDatabaseProvider;

  private final Provider<NativeCommunicator> nativeCommunicatorProvider;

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
   * Feeds only this class's own setter, while remoteSettingsRepositoryProvider feeds the
   * base-class setter; whether both return the same instance depends on how each is bound.
   */
  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider2;

  /**
   * Arguments are stored by position. remoteSettingsRepositoryProvider (seventh) and
   * remoteSettingsRepositoryProvider2 (last) have the same type, so swapping them still compiles
   * but sends each binding to the other field.
   */
  public CashDeskFragment_MembersInjector(Provider<SPManager> spManagerProvider,
      Provider<DBHelper> dbHelperProvider, Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<LotteryTicketManager> lotteryTicketManagerProvider,
      Provider<DrawerManager> drawerManagerProvider, Provider<VatRepository> vatRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ParseEan13PluDataUseCase> parseEan13PluDataUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider2) {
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
    this.remoteSettingsRepositoryProvider2 = remoteSettingsRepositoryProvider2;
  }

  /**
   * Static factory with the same seventeen parameters in the same order as the constructor; it
   * only forwards them.
   */
  public static MembersInjector<CashDeskFragment> create(Provider<SPManager> spManagerProvider,
      Provider<DBHelper> dbHelperProvider, Provider<ContactsDatabase> contactsDatabaseProvider,
      Provider<NativeCommunicator> nativeCommunicatorProvider,
      Provider<UuidProvider> uuidProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CalculateForeignCurrencyExchangeUseCase> calculateForeignCurrencyExchangeUseCaseProvider,
      Provider<LotteryTicketManager> lotteryTicketManagerProvider,
      Provider<DrawerManager> drawerManagerProvider, Provider<VatRepository> vatRepositoryProvider,
      Provider<GetValidVatListByDateUseCase> getValidVatListByDateUseCaseProvider,
      Provider<ReceiptRepository> receiptRepositoryProvider,
      Provider<DailyClosureManager> dailyClosureManagerProvider,
      Provider<DocumentStatusRepository> documentStatusRepositoryProvider,
      Provider<ParseEan13PluDataUseCase> parseEan13PluDataUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider2) {
    return new CashDeskFragment_MembersInjector(spManagerProvider, dbHelperProvider, contactsDatabaseProvider, nativeCommunicatorProvider, uuidProvider, authenticationManagerProvider, remoteSettingsRepositoryProvider, calculateForeignCurrencyExchangeUseCaseProvider, lotteryTicketManagerProvider, drawerManagerProvider, vatRepositoryProvider, getValidVatListByDateUseCaseProvider, receiptRepositoryProvider, dailyClosureManagerProvider, documentStatusRepositoryProvider, parseEan13PluDataUseCaseProvider, remoteSettingsRepositoryProvider2);
  }

  @Override
  public void injectMembers(CashDeskFragment instance) {
    // The base setters are called in a fixed order, each with a value fetched just before it. If
    // any get() throws, the fields written before it stay set and the later ones are never
    // written.
    BaseCashDeskFragment_MembersInjector.injectSpManager(instance, spManagerProvider.get());
    BaseCashDeskFragment_MembersInjector.injectDbHelper(instance, dbHelperProvider.get());
    BaseCashDeskFragment_MembersInjector.injectContactsDatabase(instance, contactsDatabaseProvider.get());
    BaseCashDeskFragment_MembersInjector.injectNativeCommunicator(instance, nativeCommunicatorProvider.get());
    BaseCashDeskFragment_MembersInjector.injectUuidProvider(instance, uuidProvider.get());
    BaseCashDeskFragment_MembersInjector.injectAuthenticationManager(instance, authenticationManagerProvider.get());
    // This setter is fed from remoteSettingsRepositoryProvider, not from
    // remoteSettingsRepositoryProvider2, so the two fields can be bound independently.
    BaseCashDeskFragment_MembersInjector.injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider.get());
    BaseCashDeskFragment_MembersInjector.injectCalculateForeignCurrencyExchangeUseCase(instance, calculateForeignCurrencyExchangeUseCaseProvider.get());
    BaseCashDeskFragment_MembersInjector.injectLotteryTicketManager(instance, lotteryTicketManagerProvider.get());
    BaseCashDeskFragment_MembersInjector.injectDrawerManager(instance, drawerManagerProvider.get());
    BaseCashDeskFragment_MembersInjector.injectVatRepository(instance, vatRepositoryProvider.get());
    BaseCashDeskFragment_MembersInjector.injectGetValidVatListByDateUseCase(instance, getValidVatListByDateUseCaseProvider.get());
    BaseCashDeskFragment_MembersInjector.injectReceiptRepository(instance, receiptRepositoryProvider.get());
    BaseCashDeskFragment_MembersInjector.injectDailyClosureManager(instance, dailyClosureManagerProvider.get());
    BaseCashDeskFragment_MembersInjector.injectDocumentStatusRepository(instance, documentStatusRepositoryProvider.get());
    BaseCashDeskFragment_MembersInjector.injectParseEan13PluDataUseCase(instance, parseEan13PluDataUseCaseProvider.get());
    // Runs after all sixteen base setters, so the fragment's own field is the last one written in
    // each call.
    injectRemoteSettingsRepository(instance, remoteSettingsRepositoryProvider2.get());
  }

  /**
   * Public static, so the field can be set without a whole injection pass.
   */
  public static void injectRemoteSettingsRepository(CashDeskFragment instance,
      RemoteSettingsRepository remoteSettingsRepository) {
    // The field is written directly, so it must stay visible from this package for this line to
    // compile.
    instance.remoteSettingsRepository = remoteSettingsRepository;
  }
}
