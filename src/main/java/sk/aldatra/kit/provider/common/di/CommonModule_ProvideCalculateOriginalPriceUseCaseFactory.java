/*
 * Supplies a CalculateOriginalPriceUseCase with no inputs. get() and the static provide method
 * both delegate to CommonModule.INSTANCE and reject a null result. Since there are no provider
 * fields, create() returns the single InstanceHolder factory rather than a new object.
 */
package sk.aldatra.kit.provider.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.common.price.domain.CalculateOriginalPriceUseCase;

public final class CommonModule_ProvideCalculateOriginalPriceUseCaseFactory implements Factory<CalculateOriginalPriceUseCase> {
  @Override
  public CalculateOriginalPriceUseCase get() {
    return provideCalculateOriginalPriceUseCase();
  }

  public static CommonModule_ProvideCalculateOriginalPriceUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CalculateOriginalPriceUseCase provideCalculateOriginalPriceUseCase() {
    return Preconditions.checkNotNullFromProvides(CommonModule.INSTANCE.provideCalculateOriginalPriceUseCase());
  }

  /**
   * Lazily initialised holder. The shared factory is created the first time create() touches this
   * class, and only once.
   */
  private static final class InstanceHolder {
    private static final CommonModule_ProvideCalculateOriginalPriceUseCaseFactory INSTANCE = new CommonModule_ProvideCalculateOriginalPriceUseCaseFactory();
  }
}
