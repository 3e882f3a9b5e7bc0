/*
 * Builds AddArticleToBillUseCase for Dagger from a BillsModule instance and six providers: bill
 * items, articles, VAT groups, a quantity calculator, an article-validity check and a
 * return-reference check. Construction stores the providers only. get() resolves each one and
 * passes the values through the static provideAddArticleToBillUseCase to the module's method,
 * which must not return null. create() lets wiring code build the factory without calling the
 * constructor directly.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.AddArticleToBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CalculateQuantityUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.validation.IsArticleValidForBillUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;

public final class BillsModule_ProvideAddArticleToBillUseCaseFactory implements Factory<AddArticleToBillUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<ArticlesRepository> articlesRepositoryProvider;

  private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

  /**
   * Yields the CalculateQuantityUseCase that reaches the module method as its calculateQuantity
   * argument.
   */
  private final Provider<CalculateQuantityUseCase> calculateQuantityProvider;

  /**
   * Its value arrives at the module method as isArticleValidForBill, the fifth argument of that
   * method.
   */
  private final Provider<IsArticleValidForBillUseCase> isArticleValidForBillUseCaseProvider;

  private final Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider;

  /**
   * Holds the module and six providers without resolving any of them, so dependency creation waits
   * until get().
   */
  public BillsModule_ProvideAddArticleToBillUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<CalculateQuantityUseCase> calculateQuantityProvider,
      Provider<IsArticleValidForBillUseCase> isArticleValidForBillUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.vatGroupsRepositoryProvider = vatGroupsRepositoryProvider;
    this.calculateQuantityProvider = calculateQuantityProvider;
    this.isArticleValidForBillUseCaseProvider = isArticleValidForBillUseCaseProvider;
    this.isReturnReferenceRequiredUseCaseProvider = isReturnReferenceRequiredUseCaseProvider;
  }

  @Override
  public AddArticleToBillUseCase get() {
    // Each call queries all six providers again and re-invokes the module method, so no use case
    // instance is kept here. Values are passed in the same order as the fields.
    return provideAddArticleToBillUseCase(module, billItemRepositoryProvider.get(), articlesRepositoryProvider.get(), vatGroupsRepositoryProvider.get(), calculateQuantityProvider.get(), isArticleValidForBillUseCaseProvider.get(), isReturnReferenceRequiredUseCaseProvider.get());
  }

  public static BillsModule_ProvideAddArticleToBillUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<CalculateQuantityUseCase> calculateQuantityProvider,
      Provider<IsArticleValidForBillUseCase> isArticleValidForBillUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    return new BillsModule_ProvideAddArticleToBillUseCaseFactory(module, billItemRepositoryProvider, articlesRepositoryProvider, vatGroupsRepositoryProvider, calculateQuantityProvider, isArticleValidForBillUseCaseProvider, isReturnReferenceRequiredUseCaseProvider);
  }

  /**
   * Parameter names drop the UseCase suffix for the two checks and the quantity calculator. The
   * values still pass to the module method unchanged and in the same order.
   */
  public static AddArticleToBillUseCase provideAddArticleToBillUseCase(BillsModule module,
      BillItemRepository billItemRepository, ArticlesRepository articlesRepository,
      VatGroupsRepository vatGroupsRepository, CalculateQuantityUseCase calculateQuantity,
      IsArticleValidForBillUseCase isArticleValidForBill,
      IsReturnReferenceRequiredUseCase isReturnReferenceRequired) {
    // Guards against a null from the module method by throwing a NullPointerException, so
    // injection sites never see null.
    return Preconditions.checkNotNullFromProvides(module.provideAddArticleToBillUseCase(billItemRepository, articlesRepository, vatGroupsRepository, calculateQuantity, isArticleValidForBill, isReturnReferenceRequired));
  }
}
