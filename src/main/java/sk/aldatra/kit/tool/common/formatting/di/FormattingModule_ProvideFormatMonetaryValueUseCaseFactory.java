/*
 * Hands FormatMonetaryValueUseCase to Dagger by calling FormattingModule.INSTANCE, and
 * checkNotNullFromProvides throws on a null result. The factory is stateless, so create() returns
 * the same instance every time.
 */
package sk.aldatra.kit.tool.common.formatting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.common.formatting.domain.FormatMonetaryValueUseCase;

public final class FormattingModule_ProvideFormatMonetaryValueUseCaseFactory implements Factory<FormatMonetaryValueUseCase> {
  @Override
  public FormatMonetaryValueUseCase get() {
    return provideFormatMonetaryValueUseCase();
  }

  public static FormattingModule_ProvideFormatMonetaryValueUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatMonetaryValueUseCase provideFormatMonetaryValueUseCase() {
    // Each call asks the module again, so whether the use case is reused depends on the module
    // method.
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatMonetaryValueUseCase());
  }

  private static final class InstanceHolder {
    private static final FormattingModule_ProvideFormatMonetaryValueUseCaseFactory INSTANCE = new FormattingModule_ProvideFormatMonetaryValueUseCaseFactory();
  }
}
