/*
 * Assembles GetPaymentsForBillUseCase by handing BillsModule five dependencies: payment-type,
 * bill, distribution and remote-settings repositories plus a Kotlin CoroutineDispatcher. Each
 * dependency sits behind its own Provider, stored at construction. get() resolves all five and
 * passes them, with the module, to the static provide method, which null-checks the result. The
 * argument order of the static method must match BillsModule's method, because the types are all
 * distinct but the call passes them positionally.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.bills.domain.usecase.GetPaymentsForBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideGetPaymentsForBillUseCaseFactory implements Factory<GetPaymentsForBillUseCase> {
  private final BillsModule module;

  private final Provider<PaymentTypesRepository> paymentTypesRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<DistributionRepository> distributionRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  /**
   * Resolved like the repositories, on every get(), and passed to BillsModule; which dispatcher
   * arrives depends entirely on how this Provider is bound.
   */
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public BillsModule_ProvideGetPaymentsForBillUseCaseFactory(BillsModule module,
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.paymentTypesRepositoryProvider = paymentTypesRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.distributionRepositoryProvider = distributionRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public GetPaymentsForBillUseCase get() {
    // The five providers are resolved left to right, in Java argument order, before the module
    // method starts. An exception from any provider stops the call before BillsModule is reached,
    // and every call repeats all five lookups because nothing is cached.
    return provideGetPaymentsForBillUseCase(module, paymentTypesRepositoryProvider.get(), billRepositoryProvider.get(), distributionRepositoryProvider.get(), remoteSettingsRepositoryProvider.get(), coroutineDispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order as the fields.
   */
  public static BillsModule_ProvideGetPaymentsForBillUseCaseFactory create(
      BillsModule module, Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<DistributionRepository> distributionRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new BillsModule_ProvideGetPaymentsForBillUseCaseFactory(module, paymentTypesRepositoryProvider, billRepositoryProvider, distributionRepositoryProvider, remoteSettingsRepositoryProvider, coroutineDispatcherProvider);
  }

  public static GetPaymentsForBillUseCase provideGetPaymentsForBillUseCase(BillsModule instance,
      PaymentTypesRepository paymentTypesRepository, BillRepository billRepository,
      DistributionRepository distributionRepository,
      RemoteSettingsRepository remoteSettingsRepository, CoroutineDispatcher coroutineDispatcher) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
    // missing use case surfaces here rather than where it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideGetPaymentsForBillUseCase(paymentTypesRepository, billRepository, distributionRepository, remoteSettingsRepository, coroutineDispatcher));
  }
}
