/*
 * Supplies SendUnsentDocumentsUseCase to Dagger, wiring in fourteen dependencies. These are the
 * bill, bill item, bill payment, closure, card info, user, serial number and article repositories,
 * the documents data source, the project config, the rounding, string and PID providers, and
 * AssociateBillItemsWithNotesUseCase. An instance of this factory stores one Provider for each.
 * get() resolves them and forwards them to the static provide method, which calls
 * SynchronizationModule.INSTANCE and refuses a null result. The static method can also be called
 * with ready-made instances, skipping the providers entirely.
 */
package sk.aldatra.kit.provider.synchronization.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.notes.AssociateBillItemsWithNotesUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.PidProvider;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource;
import sk.aldatra.kit.provider.synchronization.documents.data.StringProvider;
import sk.aldatra.kit.provider.synchronization.documents.domain.SendUnsentDocumentsUseCase;

public final class SynchronizationModule_ProvideSendUnsentDocumentsUseCase$synchronization_releaseFactory implements Factory<SendUnsentDocumentsUseCase> {
  /**
   * The fields mirror the module method's parameters one to one and are never reassigned after
   * construction.
   */
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> bllPaymentRepositoryProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  private final Provider<BillPaymentCardInfoRepository> bllPaymentCardInfoRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<DocumentsDataSource> documentsDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<ArticlesRepository> articlesRepositoryProvider;

  private final Provider<RoundingProvider> roundingProvider;

  /**
   * This is the same StringProvider type that the module's provideStringProvider method builds
   * from an Android Context.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<PidProvider> pidProvider;

  private final Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get(), so creating this
   * factory triggers no repository, data source or use case work.
   */
  public SynchronizationModule_ProvideSendUnsentDocumentsUseCase$synchronization_releaseFactory(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> bllPaymentRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> bllPaymentCardInfoRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<RoundingProvider> roundingProvider, Provider<StringProvider> stringProvider,
      Provider<PidProvider> pidProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.bllPaymentRepositoryProvider = bllPaymentRepositoryProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.bllPaymentCardInfoRepositoryProvider = bllPaymentCardInfoRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.documentsDataSourceProvider = documentsDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.roundingProvider = roundingProvider;
    this.stringProvider = stringProvider;
    this.pidProvider = pidProvider;
    this.associateBillItemsWithNotesUseCaseProvider = associateBillItemsWithNotesUseCaseProvider;
  }

  @Override
  public SendUnsentDocumentsUseCase get() {
    // Each call resolves all fourteen providers left to right and then calls the module again.
    // This factory keeps no instance between calls. If one provider throws, for example the fifth
    // (card info), the remaining nine are never resolved and the module is never reached.
    return provideSendUnsentDocumentsUseCase$synchronization_release(billRepositoryProvider.get(), billItemRepositoryProvider.get(), bllPaymentRepositoryProvider.get(), closureRepositoryProvider.get(), bllPaymentCardInfoRepositoryProvider.get(), usersRepositoryProvider.get(), serialNumberRepositoryProvider.get(), documentsDataSourceProvider.get(), projectConfigProvider.get(), articlesRepositoryProvider.get(), roundingProvider.get(), stringProvider.get(), pidProvider.get(), associateBillItemsWithNotesUseCaseProvider.get());
  }

  /**
   * This is the static equivalent of the constructor, with an identical parameter order. It passes
   * the providers through without null checks.
   */
  public static SynchronizationModule_ProvideSendUnsentDocumentsUseCase$synchronization_releaseFactory create(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> bllPaymentRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> bllPaymentCardInfoRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<DocumentsDataSource> documentsDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<RoundingProvider> roundingProvider, Provider<StringProvider> stringProvider,
      Provider<PidProvider> pidProvider,
      Provider<AssociateBillItemsWithNotesUseCase> associateBillItemsWithNotesUseCaseProvider) {
    return new SynchronizationModule_ProvideSendUnsentDocumentsUseCase$synchronization_releaseFactory(billRepositoryProvider, billItemRepositoryProvider, bllPaymentRepositoryProvider, closureRepositoryProvider, bllPaymentCardInfoRepositoryProvider, usersRepositoryProvider, serialNumberRepositoryProvider, documentsDataSourceProvider, projectConfigProvider, articlesRepositoryProvider, roundingProvider, stringProvider, pidProvider, associateBillItemsWithNotesUseCaseProvider);
  }

  /**
   * Takes resolved instances instead of providers. Every parameter type is distinct, so arguments
   * in the wrong order fail to compile. The last argument, abiwnuc, is forwarded to the module in
   * last position as well.
   */
  public static SendUnsentDocumentsUseCase provideSendUnsentDocumentsUseCase$synchronization_release(
      BillRepository billRepository, BillItemRepository billItemRepository,
      BillPaymentRepository bllPaymentRepository, ClosureRepository closureRepository,
      BillPaymentCardInfoRepository bllPaymentCardInfoRepository, UsersRepository usersRepository,
      SerialNumberRepository serialNumberRepository, DocumentsDataSource documentsDataSource,
      ProjectConfig projectConfig, ArticlesRepository articlesRepository,
      RoundingProvider roundingProvider, StringProvider stringProvider, PidProvider pidProvider,
      AssociateBillItemsWithNotesUseCase abiwnuc) {
    // The module's result passes through checkNotNullFromProvides, which throws
    // NullPointerException on null. A missing use case therefore fails when it is created rather
    // than at its first use.
    return Preconditions.checkNotNullFromProvides(SynchronizationModule.INSTANCE.provideSendUnsentDocumentsUseCase$synchronization_release(billRepository, billItemRepository, bllPaymentRepository, closureRepository, bllPaymentCardInfoRepository, usersRepository, serialNumberRepository, documentsDataSource, projectConfig, articlesRepository, roundingProvider, stringProvider, pidProvider, abiwnuc));
  }
}
