/*
 * Provides FormatLocationCoordinateUseCase to Dagger. Both get() and the static
 * provideFormatLocationCoordinateUseCase() call FormattingModule.INSTANCE and throw if it returns
 * null. With no dependencies or fields, the factory is shared through a single instance returned
 * by create().
 */
package sk.aldatra.kit.tool.common.formatting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.common.formatting.domain.FormatLocationCoordinateUseCase;

public final class FormattingModule_ProvideFormatLocationCoordinateUseCaseFactory implements Factory<FormatLocationCoordinateUseCase> {
  @Override
  public FormatLocationCoordinateUseCase get() {
    return provideFormatLocationCoordinateUseCase();
  }

  public static FormattingModule_ProvideFormatLocationCoordinateUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatLocationCoordinateUseCase provideFormatLocationCoordinateUseCase() {
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatLocationCoordinateUseCase());
  }

  private static final class InstanceHolder {
    /**
     * The JVM builds this lazily, when create() first touches the holder.
     */
    private static final FormattingModule_ProvideFormatLocationCoordinateUseCaseFactory INSTANCE = new FormattingModule_ProvideFormatLocationCoordinateUseCaseFactory();
  }
}
