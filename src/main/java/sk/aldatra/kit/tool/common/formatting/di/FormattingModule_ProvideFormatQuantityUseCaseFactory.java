/*
 * Supplies FormatQuantityUseCase to Dagger through FormattingModule.INSTANCE and fails if the
 * module returns null. create() reuses one lazily built instance, since the factory carries no
 * state.
 */
package sk.aldatra.kit.tool.common.formatting.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.tool.common.formatting.domain.FormatQuantityUseCase;

public final class FormattingModule_ProvideFormatQuantityUseCaseFactory implements Factory<FormatQuantityUseCase> {
  @Override
  public FormatQuantityUseCase get() {
    return provideFormatQuantityUseCase();
  }

  public static FormattingModule_ProvideFormatQuantityUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FormatQuantityUseCase provideFormatQuantityUseCase() {
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatQuantityUseCase());
  }

  private static final class InstanceHolder {
    /**
     * Created once, on the first create() call, when the holder class is initialized.
     */
    private static final FormattingModule_ProvideFormatQuantityUseCaseFactory INSTANCE = new FormattingModule_ProvideFormatQuantityUseCaseFactory();
  }
}
