/*
 * Supplies a HasTableOtherBillsUseCase to a Dagger graph by pulling a GetParkedBillsOnTableUseCase
 * from its provider and handing it to BillsModule.provideHasTableOtherBillsUseCase. Nothing is
 * cached: each get() asks the provider again and calls the module again.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.parking.GetParkedBillsOnTableUseCase;
import sk.aldatra.kit.provider.bills.domain.usecase.parking.HasTableOtherBillsUseCase;

public final class BillsModule_ProvideHasTableOtherBillsUseCaseFactory implements Factory<HasTableOtherBillsUseCase> {
  private final BillsModule module;

  private final Provider<GetParkedBillsOnTableUseCase> getParkedBillsOnTableUseCaseProvider;

  public BillsModule_ProvideHasTableOtherBillsUseCaseFactory(BillsModule module,
      Provider<GetParkedBillsOnTableUseCase> getParkedBillsOnTableUseCaseProvider) {
    this.module = module;
    this.getParkedBillsOnTableUseCaseProvider = getParkedBillsOnTableUseCaseProvider;
  }

  @Override
  public HasTableOtherBillsUseCase get() {
    // The dependency provider is resolved here rather than in the constructor, so building the
    // factory never triggers building the parked-bills use case.
    return provideHasTableOtherBillsUseCase(module, getParkedBillsOnTableUseCaseProvider.get());
  }

  public static BillsModule_ProvideHasTableOtherBillsUseCaseFactory create(BillsModule module,
      Provider<GetParkedBillsOnTableUseCase> getParkedBillsOnTableUseCaseProvider) {
    return new BillsModule_ProvideHasTableOtherBillsUseCaseFactory(module, getParkedBillsOnTableUseCaseProvider);
  }

  public static HasTableOtherBillsUseCase provideHasTableOtherBillsUseCase(
      BillsModule instance, GetParkedBillsOnTableUseCase getParkedBillsOnTableUseCase) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideHasTableOtherBillsUseCase(getParkedBillsOnTableUseCase));
  }
}
