/*
 * Produces a CreateBillItemCancellationUseCase by passing ten dependencies to
 * BillsModule.provideCreateBillItemCancellationUseCase. Its shape matches the bill-cancellation
 * factory, except that the tenth dependency is GetBillItemMaxCancellableQuantityUseCase rather
 * than ComputeRoundingByPaymentTypeUseCase. Construction only records the module and the
 * Providers. get() resolves every Provider in field order and hands the instances to the static
 * provideCreateBillItemCancellationUseCase, which calls the module and refuses a null result. The
 * factory keeps no instance between calls, so each get() repeats the whole resolution and module
 * call.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillItemCancellationUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.GetBillItemMaxCancellableQuantityUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.IsReturnReferenceRequiredUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.paymenttypes.domain.PaymentTypesRepository;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.GetVatIndexForCancelledBillItemUseCase;
import sk.aldatra.kit.provider.common.rounding.domain.RoundingProvider;
import sk.aldatra.kit.provider.common.uuid.domain.UuidProvider;

/**
 * Implements dagger's Factory, so a component can use it as a
 * Provider<CreateBillItemCancellationUseCase>. get() itself never reuses an earlier result.
 */
public final class BillsModule_ProvideCreateBillItemCancellationUseCaseFactory implements Factory<CreateBillItemCancellationUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<PaymentTypesRepository> paymentTypesRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemUseCaseProvider;

  private final Provider<RoundingProvider> roundingProvider;

  private final Provider<UuidProvider> uuidProvider;

  /**
   * Supplies GetBillItemMaxCancellableQuantityUseCase, the dependency that distinguishes this
   * factory from the bill-cancellation one. Like the others, it is resolved only inside get().
   */
  private final Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider;

  private final Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider;

  public BillsModule_ProvideCreateBillItemCancellationUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemUseCaseProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    // Assignment only: no provider is invoked and none is null-checked. A missing or null provider
    // therefore shows up at get() time, not when the factory is built.
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.paymentTypesRepositoryProvider = paymentTypesRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.getVatIndexForCancelledBillItemUseCaseProvider = getVatIndexForCancelledBillItemUseCaseProvider;
    this.roundingProvider = roundingProvider;
    this.uuidProvider = uuidProvider;
    this.getBillItemMaxCancellableQuantityUseCaseProvider = getBillItemMaxCancellableQuantityUseCaseProvider;
    this.isReturnReferenceRequiredUseCaseProvider = isReturnReferenceRequiredUseCaseProvider;
  }

  @Override
  public CreateBillItemCancellationUseCase get() {
    // Arguments are evaluated left to right, so the Provider calls run in exactly this order, and
    // an exception from any of them stops the rest and skips the module call. Because nothing is
    // cached, two get() calls yield two separate module invocations with separately resolved
    // dependencies. Whether those dependencies are themselves shared is up to their own providers.
    return provideCreateBillItemCancellationUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), paymentTypesRepositoryProvider.get(), authRepositoryProvider.get(), getVatIndexForCancelledBillItemUseCaseProvider.get(), roundingProvider.get(), uuidProvider.get(), getBillItemMaxCancellableQuantityUseCaseProvider.get(), isReturnReferenceRequiredUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same eleven arguments in the same order and
   * adding no checks of its own.
   */
  public static BillsModule_ProvideCreateBillItemCancellationUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<PaymentTypesRepository> paymentTypesRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<GetVatIndexForCancelledBillItemUseCase> getVatIndexForCancelledBillItemUseCaseProvider,
      Provider<RoundingProvider> roundingProvider, Provider<UuidProvider> uuidProvider,
      Provider<GetBillItemMaxCancellableQuantityUseCase> getBillItemMaxCancellableQuantityUseCaseProvider,
      Provider<IsReturnReferenceRequiredUseCase> isReturnReferenceRequiredUseCaseProvider) {
    return new BillsModule_ProvideCreateBillItemCancellationUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, paymentTypesRepositoryProvider, authRepositoryProvider, getVatIndexForCancelledBillItemUseCaseProvider, roundingProvider, uuidProvider, getBillItemMaxCancellableQuantityUseCaseProvider, isReturnReferenceRequiredUseCaseProvider);
  }

  /**
   * Can be called directly with ready instances, skipping the Providers. get() routes through
   * here, so both paths share the null check.
   */
  public static CreateBillItemCancellationUseCase provideCreateBillItemCancellationUseCase(
      BillsModule module, BillRepository billRepository, BillItemRepository billItemRepository,
      BillPaymentRepository billPaymentRepository, PaymentTypesRepository paymentTypesRepository,
      AuthRepository authRepository,
      GetVatIndexForCancelledBillItemUseCase getVatIndexForCancelledBillItemUseCase,
      RoundingProvider roundingProvider, UuidProvider uuidProvider,
      GetBillItemMaxCancellableQuantityUseCase getBillItemMaxCancellableQuantityUseCase,
      IsReturnReferenceRequiredUseCase isReturnReferenceRequiredUseCase) {
    // checkNotNullFromProvides turns a null return from the module method into a
    // NullPointerException and otherwise returns the value as is.
    return Preconditions.checkNotNullFromProvides(module.provideCreateBillItemCancellationUseCase(billRepository, billItemRepository, billPaymentRepository, paymentTypesRepository, authRepository, getVatIndexForCancelledBillItemUseCase, roundingProvider, uuidProvider, getBillItemMaxCancellableQuantityUseCase, isReturnReferenceRequiredUseCase));
  }
}
