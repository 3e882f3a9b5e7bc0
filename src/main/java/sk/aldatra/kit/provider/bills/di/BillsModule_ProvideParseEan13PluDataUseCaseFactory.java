/*
 * Supplies a ParseEan13PluDataUseCase by calling BillsModule.provideParseEan13PluDataUseCase,
 * which takes no inputs, so get() and the static helper share one path.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.scanning.ParseEan13PluDataUseCase;

public final class BillsModule_ProvideParseEan13PluDataUseCaseFactory implements Factory<ParseEan13PluDataUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideParseEan13PluDataUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public ParseEan13PluDataUseCase get() {
    return provideParseEan13PluDataUseCase(module);
  }

  public static BillsModule_ProvideParseEan13PluDataUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideParseEan13PluDataUseCaseFactory(module);
  }

  /**
   * Callers that already hold a module can use this without building a factory; a null return from
   * the module method becomes a NullPointerException here.
   */
  public static ParseEan13PluDataUseCase provideParseEan13PluDataUseCase(BillsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideParseEan13PluDataUseCase());
  }
}
