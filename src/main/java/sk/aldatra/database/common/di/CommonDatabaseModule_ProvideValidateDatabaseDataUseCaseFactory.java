/*
 * Dagger factory that supplies a ValidateDatabaseDataUseCase built from a VatRepository. On each
 * call, get resolves the repository from its provider and passes it to the static
 * provideValidateDatabaseDataUseCase, which delegates to the CommonDatabaseModule instance and
 * throws if the module returns null. create stores the provider without resolving it, and the
 * static method can be called directly when a repository is already at hand.
 */
package sk.aldatra.database.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.database.common.domain.ValidateDatabaseDataUseCase;
import sk.aldatra.database.vat.domain.VatRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommonDatabaseModule_ProvideValidateDatabaseDataUseCaseFactory implements Factory<ValidateDatabaseDataUseCase> {
  private final Provider<VatRepository> vatRepositoryProvider;

  public CommonDatabaseModule_ProvideValidateDatabaseDataUseCaseFactory(
      Provider<VatRepository> vatRepositoryProvider) {
    this.vatRepositoryProvider = vatRepositoryProvider;
  }

  @Override
  public ValidateDatabaseDataUseCase get() {
    return provideValidateDatabaseDataUseCase(vatRepositoryProvider.get());
  }

  public static CommonDatabaseModule_ProvideValidateDatabaseDataUseCaseFactory create(
      Provider<VatRepository> vatRepositoryProvider) {
    return new CommonDatabaseModule_ProvideValidateDatabaseDataUseCaseFactory(vatRepositoryProvider);
  }

  public static ValidateDatabaseDataUseCase provideValidateDatabaseDataUseCase(
      VatRepository vatRepository) {
    return Preconditions.checkNotNullFromProvides(CommonDatabaseModule.INSTANCE.provideValidateDatabaseDataUseCase(vatRepository));
  }
}
