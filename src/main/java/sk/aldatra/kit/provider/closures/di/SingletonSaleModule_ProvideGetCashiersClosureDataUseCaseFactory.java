/*
 * Provides a GetCashiersClosureDataUseCase built by SingletonSaleModule from the bill repository,
 * the bill payment repository, the users repository and a RoundingProvider. The dependencies stay
 * unresolved until get(), which pulls all four and hands them to the static helper. The helper
 * makes the module call and null-checks its result.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetCashiersClosureDataUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;

/**
 * A {@link Factory} for generating instances of {@link GetCashiersClosureDataUseCase}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideGetCashiersClosureDataUseCaseFactory implements Factory<GetCashiersClosureDataUseCase> {
  private final SingletonSaleModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  // Named roundingProvider but typed Provider of RoundingProvider; get() calls
  // roundingProvider.get() to obtain the RoundingProvider instance itself.
  private final Provider<RoundingProvider> roundingProvider;

  public SingletonSaleModule_ProvideGetCashiersClosureDataUseCaseFactory(
      SingletonSaleModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<RoundingProvider> roundingProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.roundingProvider = roundingProvider;
  }

  @Override
  public GetCashiersClosureDataUseCase get() {
    // Resolves bills, payments, users and rounding in that order, then delegates; repeated get()
    // calls repeat every lookup and the module call.
    return provideGetCashiersClosureDataUseCase(module, billRepositoryProvider.get(), billPaymentRepositoryProvider.get(), usersRepositoryProvider.get(), roundingProvider.get());
  }

  // Same as calling the constructor directly.
  public static SingletonSaleModule_ProvideGetCashiersClosureDataUseCaseFactory create(
      SingletonSaleModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<RoundingProvider> roundingProvider) {
    return new SingletonSaleModule_ProvideGetCashiersClosureDataUseCaseFactory(module, billRepositoryProvider, billPaymentRepositoryProvider, usersRepositoryProvider, roundingProvider);
  }

  // Accepts already resolved instances, so it can build the use case without any Provider wiring.
  public static GetCashiersClosureDataUseCase provideGetCashiersClosureDataUseCase(
      SingletonSaleModule instance, BillRepository billRepository,
      BillPaymentRepository billPaymentRepository, UsersRepository usersRepository,
      RoundingProvider roundingProvider) {
    // A null from the module method becomes a NullPointerException here, while a null input is
    // forwarded to the module unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideGetCashiersClosureDataUseCase(billRepository, billPaymentRepository, usersRepository, roundingProvider));
  }
}
