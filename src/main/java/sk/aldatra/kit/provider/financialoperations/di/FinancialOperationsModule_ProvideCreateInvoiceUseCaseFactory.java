/*
 * Builds a CreateInvoiceUseCase from four collaborators: the bill and bill-item repositories, the
 * auth repository and a resource provider. The constructor only stores the four providers, and
 * nothing is resolved until get() runs. get() then fetches one instance from each provider and
 * passes them, in a fixed order, to FinancialOperationsModule.INSTANCE. create() is the static way
 * to wire the factory, and provideCreateInvoiceUseCase can also be called directly with instances
 * already in hand.
 */
package sk.aldatra.kit.provider.financialoperations.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.common.ResourceProvider;
import sk.aldatra.kit.provider.financialoperations.invoice.domain.usecase.CreateInvoiceUseCase;

public final class FinancialOperationsModule_ProvideCreateInvoiceUseCaseFactory implements Factory<CreateInvoiceUseCase> {
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ResourceProvider> resourceProvider;

  public FinancialOperationsModule_ProvideCreateInvoiceUseCaseFactory(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.resourceProvider = resourceProvider;
  }

  @Override
  public CreateInvoiceUseCase get() {
    // Providers are resolved left to right in the order of the argument list. If one of them
    // throws, the providers after it are not asked and no use case is built.
    return provideCreateInvoiceUseCase(billRepositoryProvider.get(), billItemRepositoryProvider.get(), authRepositoryProvider.get(), resourceProvider.get());
  }

  public static FinancialOperationsModule_ProvideCreateInvoiceUseCaseFactory create(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ResourceProvider> resourceProvider) {
    return new FinancialOperationsModule_ProvideCreateInvoiceUseCaseFactory(billRepositoryProvider, billItemRepositoryProvider, authRepositoryProvider, resourceProvider);
  }

  public static CreateInvoiceUseCase provideCreateInvoiceUseCase(BillRepository billRepository,
      BillItemRepository billItemRepository, AuthRepository authRepository,
      ResourceProvider resourceProvider) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(FinancialOperationsModule.INSTANCE.provideCreateInvoiceUseCase(billRepository, billItemRepository, authRepository, resourceProvider));
  }
}
