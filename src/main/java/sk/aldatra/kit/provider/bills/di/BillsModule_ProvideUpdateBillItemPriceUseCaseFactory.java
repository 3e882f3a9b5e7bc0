/*
 * Provides an UpdateBillItemPriceUseCase built by BillsModule from three dependencies. These are a
 * BillItemRepository, a CalculatePriceUseCase and an IsItemDiscountValidUseCase, each held as a
 * Provider. get() resolves them in that order and passes them through the static helper. The
 * helper hands them to the module and rejects a null result. Because nothing is cached, each get()
 * call produces whatever the module builds from freshly resolved dependencies.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsItemDiscountValidUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.discount.UpdateBillItemPriceUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;
import sk.aldatra.kit.provider.common.price.domain.CalculatePriceUseCase;

public final class BillsModule_ProvideUpdateBillItemPriceUseCaseFactory implements Factory<UpdateBillItemPriceUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  /**
   * Another use case supplied lazily; it is the second argument to the module method.
   */
  private final Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider;

  /**
   * Resolved last, so it is constructed only after the repository and the price use case have been
   * obtained.
   */
  private final Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider;

  public BillsModule_ProvideUpdateBillItemPriceUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider,
      Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.calculatePriceUseCaseProvider = calculatePriceUseCaseProvider;
    this.isItemDiscountValidUseCaseProvider = isItemDiscountValidUseCaseProvider;
  }

  @Override
  public UpdateBillItemPriceUseCase get() {
    // An exception from an earlier Provider stops the later lookups and the module call, because
    // Java evaluates these arguments left to right.
    return provideUpdateBillItemPriceUseCase(module, billItemRepositoryProvider.get(), calculatePriceUseCaseProvider.get(), isItemDiscountValidUseCaseProvider.get());
  }

  public static BillsModule_ProvideUpdateBillItemPriceUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<CalculatePriceUseCase> calculatePriceUseCaseProvider,
      Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider) {
    return new BillsModule_ProvideUpdateBillItemPriceUseCaseFactory(module, billItemRepositoryProvider, calculatePriceUseCaseProvider, isItemDiscountValidUseCaseProvider);
  }

  public static UpdateBillItemPriceUseCase provideUpdateBillItemPriceUseCase(BillsModule instance,
      BillItemRepository billItemRepository, CalculatePriceUseCase calculatePriceUseCase,
      IsItemDiscountValidUseCase isItemDiscountValidUseCase) {
    // Arguments reach the module in the order repository, price calculation, discount validation.
    // A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdateBillItemPriceUseCase(billItemRepository, calculatePriceUseCase, isItemDiscountValidUseCase));
  }
}
