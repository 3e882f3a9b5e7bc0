/*
 * Produces an AddSelectedPaymentToBillUseCase from BillsModule, wiring in the bill and payment
 * repositories, a payment-totalling use case, rounding, UUID generation and a payment-combination
 * validator. The six Providers are stored at construction and only queried inside get(), with one
 * get() call each. The static provide method then forwards the instances in the same order to the
 * module and null-checks its result. Because get() resolves every dependency on each call, a
 * failing Provider surfaces when the use case is requested, not when the factory is built.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.AddSelectedPaymentToBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.ValidatePaymentCombinationUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

public final class BillsModule_ProvideAddSelectedPaymentToBillUseCaseFactory implements Factory<AddSelectedPaymentToBillUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider;

  /**
   * Holds a Provider of RoundingProvider, not a RoundingProvider itself; get() unwraps it once per
   * call.
   */
  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<UuidProvider> uuidProvider;

  private final Provider<ValidatePaymentCombinationUseCase> validatePaymentCombinationUseCaseProvider;

  /**
   * Parameter order here matches create and the static provide method. Callers pass Providers, not
   * instances, and nothing is validated at this point.
   */
  public BillsModule_ProvideAddSelectedPaymentToBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<ValidatePaymentCombinationUseCase> validatePaymentCombinationUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.totalBillPaymentsUseCaseProvider = totalBillPaymentsUseCaseProvider;
    this.roundingProvider = roundingProvider;
    this.uuidProvider = uuidProvider;
    this.validatePaymentCombinationUseCaseProvider = validatePaymentCombinationUseCaseProvider;
  }

  @Override
  public AddSelectedPaymentToBillUseCase get() {
    // Six Provider lookups run left to right: bill repository, payment repository, totals use
    // case, rounding, UUID, then validator. A repeated get() repeats all six lookups plus the
    // module call.
    return provideAddSelectedPaymentToBillUseCase(module, billRepositoryProvider.get(), billPaymentRepositoryProvider.get(), totalBillPaymentsUseCaseProvider.get(), roundingProvider.get(), uuidProvider.get(), validatePaymentCombinationUseCaseProvider.get());
  }

  public static BillsModule_ProvideAddSelectedPaymentToBillUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<ValidatePaymentCombinationUseCase> validatePaymentCombinationUseCaseProvider) {
    return new BillsModule_ProvideAddSelectedPaymentToBillUseCaseFactory(module, billRepositoryProvider, billPaymentRepositoryProvider, totalBillPaymentsUseCaseProvider, roundingProvider, uuidProvider, validatePaymentCombinationUseCaseProvider);
  }

  /**
   * Static entry that takes ready instances, so a caller can build the use case without Providers;
   * it still goes through the module and the null check.
   */
  public static AddSelectedPaymentToBillUseCase provideAddSelectedPaymentToBillUseCase(
      BillsModule instance, BillRepository billRepository,
      BillPaymentRepository billPaymentRepository,
      TotalBillPaymentsUseCase totalBillPaymentsUseCase, RoundingProvider roundingProvider,
      UuidProvider uuidProvider,
      ValidatePaymentCombinationUseCase validatePaymentCombinationUseCase) {
    // A null from the module method becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAddSelectedPaymentToBillUseCase(billRepository, billPaymentRepository, totalBillPaymentsUseCase, roundingProvider, uuidProvider, validatePaymentCombinationUseCase));
  }
}
