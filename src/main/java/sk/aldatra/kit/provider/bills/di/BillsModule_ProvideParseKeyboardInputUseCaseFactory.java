/*
 * Supplies a ParseKeyboardInputUseCase from BillsModule.provideParseKeyboardInputUseCase, which
 * needs no other dependencies, so the factory stores only the module.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import sk.aldatra.kit.provider.bills.domain.usecase.articletobill.ParseKeyboardInputUseCase;

public final class BillsModule_ProvideParseKeyboardInputUseCaseFactory implements Factory<ParseKeyboardInputUseCase> {
  private final BillsModule module;

  public BillsModule_ProvideParseKeyboardInputUseCaseFactory(BillsModule module) {
    this.module = module;
  }

  @Override
  public ParseKeyboardInputUseCase get() {
    return provideParseKeyboardInputUseCase(module);
  }

  public static BillsModule_ProvideParseKeyboardInputUseCaseFactory create(BillsModule module) {
    return new BillsModule_ProvideParseKeyboardInputUseCaseFactory(module);
  }

  /**
   * Each call asks the module again, because this class keeps no result. A null module raises
   * NullPointerException at the method call, and a null result is rejected by
   * checkNotNullFromProvides.
   */
  public static ParseKeyboardInputUseCase provideParseKeyboardInputUseCase(BillsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideParseKeyboardInputUseCase());
  }
}
