/*
 * Provides a BillManager to Dagger, built from the bill, bill item and bill payment repositories
 * plus a DeleteBillUseCase. Unlike the BillsModule factories, it holds no module reference: the
 * static provide method reaches the module through BillsViewModelModule.INSTANCE. The four
 * dependencies stay as providers until get() runs. They are then resolved in declaration order and
 * passed straight through, and a null BillManager from the module becomes an exception.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.BillManager;
import sk.aldatra.kit.provider.bills.domain.usecase.DeleteBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillPaymentRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsViewModelModule_ProvideBillManagerFactory implements Factory<BillManager> {
  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<BillPaymentRepository> billPaymentRepositoryProvider;

  private final Provider<DeleteBillUseCase> deleteBillUseCaseProvider;

  public BillsViewModelModule_ProvideBillManagerFactory(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.billPaymentRepositoryProvider = billPaymentRepositoryProvider;
    this.deleteBillUseCaseProvider = deleteBillUseCaseProvider;
  }

  @Override
  public BillManager get() {
    // All four providers are queried on each call and the module method runs each time, so any
    // reuse of a BillManager depends on the module or the component scope, not on this factory.
    return provideBillManager(billRepositoryProvider.get(), billItemRepositoryProvider.get(), billPaymentRepositoryProvider.get(), deleteBillUseCaseProvider.get());
  }

  public static BillsViewModelModule_ProvideBillManagerFactory create(
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<BillPaymentRepository> billPaymentRepositoryProvider,
      Provider<DeleteBillUseCase> deleteBillUseCaseProvider) {
    return new BillsViewModelModule_ProvideBillManagerFactory(billRepositoryProvider, billItemRepositoryProvider, billPaymentRepositoryProvider, deleteBillUseCaseProvider);
  }

  public static BillManager provideBillManager(BillRepository billRepository,
      BillItemRepository billItemRepository, BillPaymentRepository billPaymentRepository,
      DeleteBillUseCase dbuc) {
    // The module is reached through its static INSTANCE field, and checkNotNullFromProvides throws
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(BillsViewModelModule.INSTANCE.provideBillManager(billRepository, billItemRepository, billPaymentRepository, dbuc));
  }
}
