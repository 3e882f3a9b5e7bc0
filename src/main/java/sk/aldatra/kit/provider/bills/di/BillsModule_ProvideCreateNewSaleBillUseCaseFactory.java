/*
 * Supplies a CreateEmptyBillIfNotExistsUseCase by calling
 * BillsModule.provideCreateNewSaleBillUseCase with an AuthRepository. get() resolves the
 * AuthRepository provider on each call and passes the instance through the static
 * provideCreateNewSaleBillUseCase, which turns a null module result into a NullPointerException.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.auth.domain.AuthRepository;
import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.CreateEmptyBillIfNotExistsUseCase;

public final class BillsModule_ProvideCreateNewSaleBillUseCaseFactory implements Factory<CreateEmptyBillIfNotExistsUseCase> {
  private final BillsModule module;

  private final Provider<AuthRepository> authRepositoryProvider;

  public BillsModule_ProvideCreateNewSaleBillUseCaseFactory(BillsModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    this.module = module;
    this.authRepositoryProvider = authRepositoryProvider;
  }

  @Override
  public CreateEmptyBillIfNotExistsUseCase get() {
    // The provider is asked afresh each time and no use case is cached, so repeated get() calls
    // invoke the module repeatedly.
    return provideCreateNewSaleBillUseCase(module, authRepositoryProvider.get());
  }

  public static BillsModule_ProvideCreateNewSaleBillUseCaseFactory create(BillsModule module,
      Provider<AuthRepository> authRepositoryProvider) {
    return new BillsModule_ProvideCreateNewSaleBillUseCaseFactory(module, authRepositoryProvider);
  }

  public static CreateEmptyBillIfNotExistsUseCase provideCreateNewSaleBillUseCase(BillsModule module,
      AuthRepository authRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideCreateNewSaleBillUseCase(authRepository));
  }
}
