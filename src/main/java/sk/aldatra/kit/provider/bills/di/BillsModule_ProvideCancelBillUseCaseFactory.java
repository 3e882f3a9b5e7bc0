/*
 * Supplies CancelBillUseCase instances by taking a BillRepository, a CreateBillCancellationUseCase
 * and a CheckoutUseCase from their stored Providers and passing them to
 * BillsModule.provideCancelBillUseCase. The constructor only keeps the Providers. Nothing is
 * resolved until get() is called.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.CancelBillUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.CheckoutUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.CreateBillCancellationUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideCancelBillUseCaseFactory implements Factory<CancelBillUseCase> {
  /**
   * The same module instance handles every get() call for the life of this factory.
   */
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<CreateBillCancellationUseCase> createBillCancellationUseCaseProvider;

  /**
   * A CheckoutUseCase is the type built by BillsModule_ProvideCheckoutUseCaseFactory, which needs
   * eighteen collaborators of its own.
   */
  private final Provider<CheckoutUseCase> checkoutUseCaseProvider;

  public BillsModule_ProvideCancelBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateBillCancellationUseCase> createBillCancellationUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.createBillCancellationUseCaseProvider = createBillCancellationUseCaseProvider;
    this.checkoutUseCaseProvider = checkoutUseCaseProvider;
  }

  @Override
  public CancelBillUseCase get() {
    // Each call queries all three Providers again, left to right in argument order, and then calls
    // the module, because nothing is cached here. If an earlier Provider throws, the later ones
    // and the module method are never reached.
    return provideCancelBillUseCase(module, billRepositoryProvider.get(), createBillCancellationUseCaseProvider.get(), checkoutUseCaseProvider.get());
  }

  public static BillsModule_ProvideCancelBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<CreateBillCancellationUseCase> createBillCancellationUseCaseProvider,
      Provider<CheckoutUseCase> checkoutUseCaseProvider) {
    return new BillsModule_ProvideCancelBillUseCaseFactory(module, billRepositoryProvider, createBillCancellationUseCaseProvider, checkoutUseCaseProvider);
  }

  public static CancelBillUseCase provideCancelBillUseCase(BillsModule instance,
      BillRepository billRepository, CreateBillCancellationUseCase createBillCancellationUseCase,
      CheckoutUseCase checkoutUseCase) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null and
    // otherwise returns the value unchanged, so get() never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideCancelBillUseCase(billRepository, createBillCancellationUseCase, checkoutUseCase));
  }
}
