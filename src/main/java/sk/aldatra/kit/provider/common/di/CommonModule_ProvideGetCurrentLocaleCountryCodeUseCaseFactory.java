/*
 * Supplies a GetCurrentLocaleCountryCodeUseCase that takes no dependencies. get() and the static
 * provide method both call CommonModule.INSTANCE and null-check what it returns. Because nothing
 * varies between instances, create() returns a single shared factory held in InstanceHolder.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.domain.usecases.GetCurrentLocaleCountryCodeUseCase;

public final class CommonModule_ProvideGetCurrentLocaleCountryCodeUseCaseFactory implements Factory<GetCurrentLocaleCountryCodeUseCase> {
  @Override
  public GetCurrentLocaleCountryCodeUseCase get() {
    return provideGetCurrentLocaleCountryCodeUseCase();
  }

  public static CommonModule_ProvideGetCurrentLocaleCountryCodeUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetCurrentLocaleCountryCodeUseCase provideGetCurrentLocaleCountryCodeUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideGetCurrentLocaleCountryCodeUseCase());
  }

  /**
   * JVM class initialisation creates this shared factory once, the first time create() reads the
   * holder.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideGetCurrentLocaleCountryCodeUseCaseFactory INSTANCE = new CommonModule_ProvideGetCurrentLocaleCountryCodeUseCaseFactory();
  }
}
