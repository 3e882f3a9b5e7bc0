/*
 * Supplies an AreAllRequiredPaymentsAddedUseCase to BillsModule's provide method. It collects the
 * bill, payment and bill-item repositories plus the payment-totalling and rounding-computation use
 * cases. The factory holds the module and five Providers. get() resolves all five in parameter
 * order and delegates to the static provide method, which calls the module and throws
 * NullPointerException if it returns null. The constructor never calls the Providers, so
 * dependency lookups wait until get().
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.AreAllRequiredPaymentsAddedUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.ComputeRoundingUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.computing.TotalBillPaymentsUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideAreAllRequiredPaymentsAddedUseCaseFactory implements Factory<AreAllRequiredPaymentsAddedUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider;

  private final Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * Parameter order is bill repository, payment repository, totals, rounding, then bill-item
   * repository. create and the static provide method use the same order.
   */
  public BillsModule_ProvideAreAllRequiredPaymentsAddedUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.totalBillPaymentsUseCaseProvider = totalBillPaymentsUseCaseProvider;
    this.computeRoundingUseCaseProvider = computeRoundingUseCaseProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
  }

  @Override
  public AreAllRequiredPaymentsAddedUseCase get() {
    // Each call makes five fresh Provider requests and one module call; this factory reuses
    // nothing from a previous call.
    return provideAreAllRequiredPaymentsAddedUseCase(module, billRepositoryProvider.get(), billPaymentRepositoryProvider.get(), totalBillPaymentsUseCaseProvider.get(), computeRoundingUseCaseProvider.get(), billItemRepositoryProvider.get());
  }

  public static BillsModule_ProvideAreAllRequiredPaymentsAddedUseCaseFactory create(
      BillsModule module, Provider<BillRepository> billRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<TotalBillPaymentsUseCase> totalBillPaymentsUseCaseProvider,
      Provider<ComputeRoundingUseCase> computeRoundingUseCaseProvider,
      Provider<BillItemRepository> billItemRepositoryProvider) {
    return new BillsModule_ProvideAreAllRequiredPaymentsAddedUseCaseFactory(module, billRepositoryProvider, billPaymentRepositoryProvider, totalBillPaymentsUseCaseProvider, computeRoundingUseCaseProvider, billItemRepositoryProvider);
  }

  /**
   * Can be called with ready instances to build the use case without any Provider; the module
   * still decides which object comes back.
   */
  public static AreAllRequiredPaymentsAddedUseCase provideAreAllRequiredPaymentsAddedUseCase(
      BillsModule instance, BillRepository billRepository,
      BillPaymentRepository billPaymentRepository,
      TotalBillPaymentsUseCase totalBillPaymentsUseCase,
      ComputeRoundingUseCase computeRoundingUseCase, BillItemRepository billItemRepository) {
    // checkNotNullFromProvides makes a null from the module fail here instead of later in the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAreAllRequiredPaymentsAddedUseCase(billRepository, billPaymentRepository, totalBillPaymentsUseCase, computeRoundingUseCase, billItemRepository));
  }
}
