/*
 * Produces a CreateBillCancellationUseCase by passing ten dependencies to
 * BillsModule.provideCreateBillCancellationUseCase. The constructor and create only store the
 * module and the ten Providers, so nothing is resolved until get() runs. get() asks every Provider
 * for its instance and forwards them to the static provideCreateBillCancellationUseCase. That
 * static method makes the module call and rejects a null result, so get() and any direct caller of
 * the static method share the same check. Nothing is cached in this class: each get() resolves all
 * ten providers again and calls the module again.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillCancellationUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingByPaymentTypeUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

/**
 * Being a dagger Factory, it can stand wherever a Provider<CreateBillCancellationUseCase> is
 * expected. Whether callers share one use case depends on scoping applied outside this class,
 * because get() here builds a new one on each call.
 */
public final class BillsModule_ProvideCreateBillCancellationUseCaseFactory implements Factory<CreateBillCancellationUseCase> {
  /**
   * The module instance on which get() invokes provideCreateBillCancellationUseCase.
   */
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<PaymentTypesRepository> paymentTypesRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemProvider;

  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<UuidProvider> uuidProvider;

  /**
   * This is the one dependency this factory takes that the item-cancellation factory does not.
   * There, GetBillItemMaxCancellableQuantityUseCase sits in the same tenth position, and the other
   * nine match.
   */
  private final Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider;

  private final Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider;

  public BillsModule_ProvideCreateBillCancellationUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    // Only stores the references and calls no provider, so creating the factory cannot fail on a
    // dependency. Nothing here checks for null, and a null provider would surface as a
    // NullPointerException only when get() dereferences it.
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.paymentTypesRepositoryProvider = paymentTypesRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.getVatIndexForCancelledBillItemProvider = getVatIndexForCancelledBillItemProvider;
    this.roundingProvider = roundingProvider;
    this.uuidProvider = uuidProvider;
    this.computeRoundingByPaymentTypeUseCaseProvider = computeRoundingByPaymentTypeUseCaseProvider;
    this.isReturnReferenceRequiredUseCaseProvider = isReturnReferenceRequiredUseCaseProvider;
  }

  @Override
  public CreateBillCancellationUseCase get() {
    // Java evaluates these arguments left to right, so the providers are asked in this order. If
    // one throws, the later ones are not asked and the module method is never reached. Each call
    // resolves afresh, so the use case gets whatever instances the providers hand out at that
    // moment.
    return provideCreateBillCancellationUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), paymentTypesRepositoryProvider.get(), authRepositoryProvider.get(), getVatIndexForCancelledBillItemProvider.get(), roundingProvider.get(), uuidProvider.get(), computeRoundingByPaymentTypeUseCaseProvider.get(), isReturnReferenceRequiredUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor with identical argument order, letting a component obtain the
   * factory without naming the constructor.
   */
  public static BillsModule_ProvideCreateBillCancellationUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<ComputeRoundingByPaymentTypeUseCase> computeRoundingByPaymentTypeUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    return new BillsModule_ProvideCreateBillCancellationUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, paymentTypesRepositoryProvider, authRepositoryProvider, getVatIndexForCancelledBillItemProvider, roundingProvider, uuidProvider, computeRoundingByPaymentTypeUseCaseProvider, isReturnReferenceRequiredUseCaseProvider);
  }

  public static CreateBillCancellationUseCase provideCreateBillCancellationUseCase(
      BillsModule module, BillRepository billRepository, BillItemRepository billItemRepository,
      BillPaymentRepository billPaymentRepository, PaymentTypesRepository paymentTypesRepository,
      AuthRepository authRepository,
      GetVatIndexForCancelledBillItemUseCase getVatIndexForCancelledBillItemUseCase,
      RoundingProvider roundingProvider, UuidProvider uuidProvider,
      ComputeRoundingByPaymentTypeUseCase computeRoundingByPaymentTypeUseCase,
      IsReturnReferenceRequiredUseCase isReturnReferenceRequiredUseCase) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws NullPointerException when it is null. So neither get() nor a direct caller ever
    // receives a null use case.
    return Preconditions.checkNotNullFromProvides(module.provideCreateBillCancellationUseCase(billRepository, billItemRepository, billPaymentRepository, paymentTypesRepository, authRepository, getVatIndexForCancelledBillItemUseCase, roundingProvider, uuidProvider, computeRoundingByPaymentTypeUseCase, isReturnReferenceRequiredUseCase));
  }
}
