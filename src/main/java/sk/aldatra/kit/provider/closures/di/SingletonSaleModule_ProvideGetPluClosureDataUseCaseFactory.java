/*
 * Supplies GetPluClosureDataUseCase to Dagger by fetching bill and bill item repositories, an
 * ArticlesRepository, an AuthRepository and the ObserveSelectedBusinessCountryOrThrowUseCase from
 * their Providers. These are passed to SingletonSaleModule.provideGetPluClosureDataUseCase.
 * Construction and create only store the Providers; the five dependencies are requested together
 * inside get(), once per call. The module's result is null-checked before it is returned.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.closures.domain.usecase.GetPluClosureDataUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;

/**
 * BillRepository, BillItemRepository and ObserveSelectedBusinessCountryOrThrowUseCase are also
 * dependency types of the ProvideGetClosureDataUseCase factory. Whether both factories receive the
 * same instances depends only on the Providers passed in.
 */
public final class SingletonSaleModule_ProvideGetPluClosureDataUseCaseFactory implements Factory<GetPluClosureDataUseCase> {
  private final SingletonSaleModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<ArticlesRepository> articlesRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  public SingletonSaleModule_ProvideGetPluClosureDataUseCaseFactory(SingletonSaleModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    // The constructor makes no copies and no null checks; each Provider is kept exactly as given.
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
  }

  @Override
  public GetPluClosureDataUseCase get() {
    // Java evaluates these get() calls left to right, from billRepositoryProvider to
    // observeSelectedBusinessCountryOrThrowUseCaseProvider. A failure in one stops the rest, and
    // the module method is not reached.
    return provideGetPluClosureDataUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), articlesRepositoryProvider.get(), authRepositoryProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get());
  }

  public static SingletonSaleModule_ProvideGetPluClosureDataUseCaseFactory create(
      SingletonSaleModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider) {
    return new SingletonSaleModule_ProvideGetPluClosureDataUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, articlesRepositoryProvider, authRepositoryProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider);
  }

  public static GetPluClosureDataUseCase provideGetPluClosureDataUseCase(SingletonSaleModule module,
      BillRepository billRepository, BillItemRepository billItemRepository,
      ArticlesRepository articlesRepository, AuthRepository authRepository,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException. This
    // static method can be used without a factory instance and gives the same non-null guarantee
    // as get().
    return Preconditions.checkNotNullFromProvides(module.provideGetPluClosureDataUseCase(billRepository, billItemRepository, articlesRepository, authRepository, observeSelectedBusinessCountryOrThrowUseCase));
  }
}
