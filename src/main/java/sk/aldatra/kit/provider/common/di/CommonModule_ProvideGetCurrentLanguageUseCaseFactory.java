/*
 * Supplies a GetCurrentAppLanguageUseCase from
 * CommonModule.INSTANCE.provideGetCurrentLanguageUseCase with no inputs, throwing if the module
 * returns null. Having no fields, the factory is shared: create() returns the InstanceHolder copy
 * on every call.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.domain.usecases.GetCurrentAppLanguageUseCase;

public final class CommonModule_ProvideGetCurrentLanguageUseCaseFactory implements Factory<GetCurrentAppLanguageUseCase> {
  @Override
  public GetCurrentAppLanguageUseCase get() {
    return provideGetCurrentLanguageUseCase();
  }

  public static CommonModule_ProvideGetCurrentLanguageUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetCurrentAppLanguageUseCase provideGetCurrentLanguageUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideGetCurrentLanguageUseCase());
  }

  /**
   * The shared factory is built lazily, when create() first accesses this holder, and only once.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideGetCurrentLanguageUseCaseFactory INSTANCE = new CommonModule_ProvideGetCurrentLanguageUseCaseFactory();
  }
}
