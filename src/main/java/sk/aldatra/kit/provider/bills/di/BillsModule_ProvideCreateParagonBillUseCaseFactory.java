/*
 * Supplies a CreateParagonBillUseCase by calling BillsModule.provideCreateParagonBillUseCase with
 * a BillRepository and an AuthRepository. Both Providers stay unresolved until get(), which asks
 * the bill repository provider first and the auth provider second. It then defers to the static
 * provideCreateParagonBillUseCase for the module call and its null check.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.bills.domain.usecase.CreateParagonBillUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;

public final class BillsModule_ProvideCreateParagonBillUseCaseFactory implements Factory<CreateParagonBillUseCase> {
  private final BillsModule module;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  public BillsModule_ProvideCreateParagonBillUseCaseFactory(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.billRepositoryProvider = billRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CreateParagonBillUseCase get() {
    // If the bill repository provider throws, the auth provider is never asked and the module is
    // not called. Each get() builds a new use case.
    return provideCreateParagonBillUseCase(module, billRepositoryProvider.get(), authRepositoryProvider.get());
  }

  public static BillsModule_ProvideCreateParagonBillUseCaseFactory create(BillsModule module,
      Provider<BillRepository> billRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider) {
    return new BillsModule_ProvideCreateParagonBillUseCaseFactory(module, billRepositoryProvider, authRepositoryProvider);
  }

  public static CreateParagonBillUseCase provideCreateParagonBillUseCase(BillsModule module,
      BillRepository billRepository, AuthRepository authRepository) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideCreateParagonBillUseCase(billRepository, authRepository));
  }
}
