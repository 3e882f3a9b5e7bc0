/*
 * Builds a FormatDataSizeUseCase for Dagger from an Android Context. get() resolves the Context
 * from the stored provider on each call and passes it to
 * FormattingModule.INSTANCE.provideFormatDataSizeUseCase, and a null use case throws. It is the
 * only formatting factory here with a dependency, so create() makes a new instance rather than
 * reusing one.
 */
package sk.aldatra.kit.tool.common.formatting.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.tool.common.formatting.domain.FormatDataSizeUseCase;

public final class FormattingModule_ProvideFormatDataSizeUseCaseFactory implements Factory<FormatDataSizeUseCase> {
  private final Provider<Context> contextProvider;

  public FormattingModule_ProvideFormatDataSizeUseCaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FormatDataSizeUseCase get() {
    return provideFormatDataSizeUseCase(contextProvider.get());
  }

  public static FormattingModule_ProvideFormatDataSizeUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new FormattingModule_ProvideFormatDataSizeUseCaseFactory(contextProvider);
  }

  /**
   * Callers that already hold a Context can use this static method directly and skip the provider.
   */
  public static FormatDataSizeUseCase provideFormatDataSizeUseCase(Context context) {
    return Preconditions.checkNotNullFromProvides(FormattingModule.INSTANCE.provideFormatDataSizeUseCase(context));
  }
}
