/*
 * Supplies a PrintOrderAfterPaymentUseCase built from a BillItemRepository and a
 * BillOrdersRepository. Both sit behind Providers until get(), which resolves them in that order.
 * It then passes them, with the stored BillsModule, to the static providePrintOrderAfterPayment,
 * where a null module result becomes a NullPointerException.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.orders.PrintOrderAfterPaymentUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillOrdersRepository;

public final class BillsModule_ProvidePrintOrderAfterPaymentFactory implements Factory<PrintOrderAfterPaymentUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * Named ordersRepositoryProvider here, but its value reaches the module as the
   * billOrdersRepository argument, second after the item repository.
   */
  private final Provider<BillOrdersRepository> ordersRepositoryProvider;

  public BillsModule_ProvidePrintOrderAfterPaymentFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> ordersRepositoryProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.ordersRepositoryProvider = ordersRepositoryProvider;
  }

  @Override
  public PrintOrderAfterPaymentUseCase get() {
    // Each call resolves both repositories again, because this class keeps nothing between calls.
    return providePrintOrderAfterPayment(module, billItemRepositoryProvider.get(), ordersRepositoryProvider.get());
  }

  public static BillsModule_ProvidePrintOrderAfterPaymentFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillOrdersRepository> ordersRepositoryProvider) {
    return new BillsModule_ProvidePrintOrderAfterPaymentFactory(module, billItemRepositoryProvider, ordersRepositoryProvider);
  }

  public static PrintOrderAfterPaymentUseCase providePrintOrderAfterPayment(BillsModule instance,
      BillItemRepository billItemRepository, BillOrdersRepository billOrdersRepository) {
    // Static form for callers that already hold concrete repositories; it forwards them unchanged.
    return Preconditions.checkNotNullFromProvides(instance.providePrintOrderAfterPayment(billItemRepository, billOrdersRepository));
  }
}
