/*
 * Supplies FormatPriceUseCase to Dagger. Every get() calls the module's provideFormatPriceUseCase
 * and turns a null result into a NullPointerException.
 */
package sk.aldatra.kit.tool.common.formatting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.common.formatting.domain.FormatPriceUseCase;

public final class FormattingModule_ProvideFormatPriceUseCaseFactory implements Factory<FormatPriceUseCase> {
  @Override
  public FormatPriceUseCase get() {
    return provideFormatPriceUseCase();
  }

  public static FormattingModule_ProvideFormatPriceUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatPriceUseCase provideFormatPriceUseCase() {
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatPriceUseCase());
  }

  /**
   * Lazily holds the one factory that create() returns; the factory has no state, so all callers
   * share this single instance.
   */
  private static final class InstanceHolder {
    private static final FormattingModule_ProvideFormatPriceUseCaseFactory INSTANCE = new FormattingModule_ProvideFormatPriceUseCaseFactory();
  }
}
