/*
 * Builds a GetClosureDataUseCase for Dagger by taking ten dependencies from their Providers and
 * handing them to SingletonSaleModule.provideGetClosureDataUseCase. The constructor and create
 * only store the module and the Providers. Nothing is fetched until get() is called. Each get()
 * fetches every dependency again and calls the module method anew, because the class keeps no
 * built instance. The static provideGetClosureDataUseCase can also be called directly with ready
 * objects, and both routes end in its null check.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentCardInfoRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.codelists.drawers.domain.repository.DrawerRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.country.domain.usecases.ObserveSelectedBusinessCountryOrThrowUseCase;
import sk.aldatra.kit.provider.nativeprotocol.client.domain.NativeProtocolClient;

/**
 * Implementing Dagger's Factory lets the object graph use this object as a Provider of the use
 * case. All its fields are final and are set once in the constructor.
 */
public final class SingletonSaleModule_ProvideGetClosureDataUseCaseFactory implements Factory<GetClosureDataUseCase> {
  /**
   * The module does the actual construction through its instance method
   * provideGetClosureDataUseCase, so the factory must hold the module object rather than call a
   * static method.
   */
  private final SingletonSaleModule module;

  /**
   * Each dependency is held as a Provider, not as a value, so the repository is obtained only when
   * get() runs. It may differ between calls if its Provider returns a new object each time.
   */
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  /**
   * This is a Provider of RoundingProvider: calling get() on it yields the RoundingProvider object
   * itself, and no rounding happens in this class.
   */
  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<DrawerRepository> drawerRepositoryProvider;

  private final Provider<NativeProtocolClient> nativeProtocolClientProvider;

  private final Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider;

  private final Provider<CompanyRepository> companyRepositoryProvider;

  public SingletonSaleModule_ProvideGetClosureDataUseCaseFactory(SingletonSaleModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<RoundingProvider> roundingProvider,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    // The arguments are stored as given, with no null checks. A null Provider therefore shows up
    // only later, as a NullPointerException from get().
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.billPaymentCardInfoRepositoryProvider = billPaymentCardInfoRepositoryProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.roundingProvider = roundingProvider;
    this.drawerRepositoryProvider = drawerRepositoryProvider;
    this.nativeProtocolClientProvider = nativeProtocolClientProvider;
    this.observeSelectedBusinessCountryOrThrowUseCaseProvider = observeSelectedBusinessCountryOrThrowUseCaseProvider;
    this.companyRepositoryProvider = companyRepositoryProvider;
  }

  @Override
  public GetClosureDataUseCase get() {
    // Java evaluates these arguments left to right, so billRepositoryProvider is asked first and
    // companyRepositoryProvider last. If any Provider throws, the ones after it are never asked
    // and no use case is built. The order must match the module method's parameter list.
    return provideGetClosureDataUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), billPaymentCardInfoRepositoryProvider.get(), closureRepositoryProvider.get(), roundingProvider.get(), drawerRepositoryProvider.get(), nativeProtocolClientProvider.get(), observeSelectedBusinessCountryOrThrowUseCaseProvider.get(), companyRepositoryProvider.get());
  }

  public static SingletonSaleModule_ProvideGetClosureDataUseCaseFactory create(
      SingletonSaleModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<BillPaymentCardInfoRepository> billPaymentCardInfoRepositoryProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<RoundingProvider> roundingProvider,
      Provider<DrawerRepository> drawerRepositoryProvider,
      Provider<NativeProtocolClient> nativeProtocolClientProvider,
      Provider<ObserveSelectedBusinessCountryOrThrowUseCase> observeSelectedBusinessCountryOrThrowUseCaseProvider,
      Provider<CompanyRepository> companyRepositoryProvider) {
    // This static entry is equivalent to the constructor and adds no checks or caching. Wiring
    // code can build the factory without naming the constructor.
    return new SingletonSaleModule_ProvideGetClosureDataUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, billPaymentCardInfoRepositoryProvider, closureRepositoryProvider, roundingProvider, drawerRepositoryProvider, nativeProtocolClientProvider, observeSelectedBusinessCountryOrThrowUseCaseProvider, companyRepositoryProvider);
  }

  public static GetClosureDataUseCase provideGetClosureDataUseCase(SingletonSaleModule module,
      BillRepository billRepository, BillItemRepository billItemRepository,
      BillPaymentRepository billPaymentRepository,
      BillPaymentCardInfoRepository billPaymentCardInfoRepository,
      ClosureRepository closureRepository, RoundingProvider roundingProvider,
      DrawerRepository drawerRepository, NativeProtocolClient nativeProtocolClient,
      ObserveSelectedBusinessCountryOrThrowUseCase observeSelectedBusinessCountryOrThrowUseCase,
      CompanyRepository companyRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() or of this method never receive null. For example, a module that returned
    // null would fail here rather than at the first use of the use case.
    return Preconditions.checkNotNullFromProvides(module.provideGetClosureDataUseCase(billRepository, billItemRepository, billPaymentRepository, billPaymentCardInfoRepository, closureRepository, roundingProvider, drawerRepository, nativeProtocolClient, observeSelectedBusinessCountryOrThrowUseCase, companyRepository));
  }
}
