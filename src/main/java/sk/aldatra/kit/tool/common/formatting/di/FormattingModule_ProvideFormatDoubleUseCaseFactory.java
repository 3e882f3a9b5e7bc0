/*
 * Supplies FormatDoubleUseCase to Dagger by delegating to FormattingModule.INSTANCE and rejecting
 * a null result through checkNotNullFromProvides. It needs no inputs, so create() returns one
 * shared factory.
 */
package sk.aldatra.kit.tool.common.formatting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.common.formatting.domain.FormatDoubleUseCase;

public final class FormattingModule_ProvideFormatDoubleUseCaseFactory implements Factory<FormatDoubleUseCase> {
  @Override
  public FormatDoubleUseCase get() {
    return provideFormatDoubleUseCase();
  }

  public static FormattingModule_ProvideFormatDoubleUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatDoubleUseCase provideFormatDoubleUseCase() {
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatDoubleUseCase());
  }

  private static final class InstanceHolder {
    /**
     * Initialized once, on the first create() call, when the JVM loads this holder class.
     */
    private static final FormattingModule_ProvideFormatDoubleUseCaseFactory INSTANCE = new FormattingModule_ProvideFormatDoubleUseCaseFactory();
  }
}
