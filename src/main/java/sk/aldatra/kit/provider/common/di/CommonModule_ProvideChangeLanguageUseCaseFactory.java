/*
 * Supplies a ChangeLanguageUseCase with no dependencies by delegating to CommonModule.INSTANCE and
 * null-checking the result. create() returns one stateless factory shared through InstanceHolder
 * instead of allocating a new one.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.domain.usecases.ChangeLanguageUseCase;

public final class CommonModule_ProvideChangeLanguageUseCaseFactory implements Factory<ChangeLanguageUseCase> {
  @Override
  public ChangeLanguageUseCase get() {
    return provideChangeLanguageUseCase();
  }

  public static CommonModule_ProvideChangeLanguageUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChangeLanguageUseCase provideChangeLanguageUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideChangeLanguageUseCase());
  }

  /**
   * The holder class defers building the shared factory until create() first runs, and class
   * initialisation guarantees a single instance.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideChangeLanguageUseCaseFactory INSTANCE = new CommonModule_ProvideChangeLanguageUseCaseFactory();
  }
}
