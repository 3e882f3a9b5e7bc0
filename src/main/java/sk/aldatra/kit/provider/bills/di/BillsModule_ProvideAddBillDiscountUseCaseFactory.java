/*
 * Creates AddBillDiscountUseCase for Dagger from a BillsModule instance plus providers for bills,
 * bill items and a discount-validity check. get() resolves the three providers and forwards them
 * through the static provideAddBillDiscountUseCase to the module, which must return a non-null use
 * case. create() builds the factory from the same arguments.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.AddBillDiscountUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsBillDiscountValidUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideAddBillDiscountUseCaseFactory implements Factory<AddBillDiscountUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * Its value is the validity check handed to the module method as its third argument.
   */
  private final Provider<IsBillDiscountValidUseCase> isBillDiscountValidUseCaseProvider;

  /**
   * Stores the module and the three providers; no dependency is requested until get().
   */
  public BillsModule_ProvideAddBillDiscountUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<IsBillDiscountValidUseCase> isBillDiscountValidUseCaseProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.isBillDiscountValidUseCaseProvider = isBillDiscountValidUseCaseProvider;
  }

  @Override
  public AddBillDiscountUseCase get() {
    // No caching: each call asks every provider again and calls the module method again.
    return provideAddBillDiscountUseCase(module, billRepositoryProvider.get(), billItemRepositoryProvider.get(), isBillDiscountValidUseCaseProvider.get());
  }

  public static BillsModule_ProvideAddBillDiscountUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<IsBillDiscountValidUseCase> isBillDiscountValidUseCaseProvider) {
    return new BillsModule_ProvideAddBillDiscountUseCaseFactory(module, billRepositoryProvider, billItemRepositoryProvider, isBillDiscountValidUseCaseProvider);
  }

  public static AddBillDiscountUseCase provideAddBillDiscountUseCase(BillsModule module,
      BillRepository billRepository, BillItemRepository billItemRepository,
      IsBillDiscountValidUseCase isBillDiscountValidUseCase) {
    // A null result from the module method is turned into a NullPointerException here rather than
    // returned.
    return Preconditions.checkNotNullFromProvides(module.provideAddBillDiscountUseCase(billRepository, billItemRepository, isBillDiscountValidUseCase));
  }
}
