/*
 * Supplies an AddDiscountToBillItemUseCase by handing BillsModule a BillItemRepository and an
 * IsItemDiscountValidUseCase, both fetched from Providers on each get(). create and the
 * constructor only capture the module and the two Providers. The static provide method can also be
 * called directly with ready instances, which bypasses the Providers.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.discount.AddDiscountToBillItemUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.discount.IsItemDiscountValidUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillItemRepository;

public final class BillsModule_ProvideAddDiscountToBillItemUseCaseFactory implements Factory<AddDiscountToBillItemUseCase> {
  private final BillsModule module;

  private final Provider<BillItemRepository> billItemRepositoryProvider;

  private final Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider;

  public BillsModule_ProvideAddDiscountToBillItemUseCaseFactory(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider) {
    this.module = module;
    this.billItemRepositoryProvider = billItemRepositoryProvider;
    this.isItemDiscountValidUseCaseProvider = isItemDiscountValidUseCaseProvider;
  }

  @Override
  public AddDiscountToBillItemUseCase get() {
    // Arguments are evaluated left to right, so the repository Provider is asked before the
    // discount-validation Provider. Each get() repeats both lookups and the module call.
    return provideAddDiscountToBillItemUseCase(module, billItemRepositoryProvider.get(), isItemDiscountValidUseCaseProvider.get());
  }

  public static BillsModule_ProvideAddDiscountToBillItemUseCaseFactory create(BillsModule module,
      Provider<BillItemRepository> billItemRepositoryProvider,
      Provider<IsItemDiscountValidUseCase> isItemDiscountValidUseCaseProvider) {
    return new BillsModule_ProvideAddDiscountToBillItemUseCaseFactory(module, billItemRepositoryProvider, isItemDiscountValidUseCaseProvider);
  }

  public static AddDiscountToBillItemUseCase provideAddDiscountToBillItemUseCase(BillsModule instance,
      BillItemRepository billItemRepository,
      IsItemDiscountValidUseCase isItemDiscountValidUseCase) {
    // A null return from the module method fails here with NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideAddDiscountToBillItemUseCase(billItemRepository, isItemDiscountValidUseCase));
  }
}
