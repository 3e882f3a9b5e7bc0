/*
 * Supplies GetDrawerBalanceUseCase to Dagger by composing two other use cases taken from Providers
 * and passed to SingletonSaleModule.provideGetDrawerBalanceUseCase. One is a
 * GetClosureDataUseCase, the same type the ProvideGetClosureDataUseCase factory builds from ten
 * dependencies; the other is a GetCurrentClosureIdUseCase. Because the Providers are asked only
 * inside get(), building this factory does not build either dependency or the repositories and
 * helpers behind them.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.GetClosureDataUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase;

public final class SingletonSaleModule_ProvideGetDrawerBalanceUseCaseFactory implements Factory<GetDrawerBalanceUseCase> {
  private final SingletonSaleModule module;

  private final Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider;

  private final Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider;

  public SingletonSaleModule_ProvideGetDrawerBalanceUseCaseFactory(SingletonSaleModule module,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider) {
    this.module = module;
    this.getClosureDataUseCaseProvider = getClosureDataUseCaseProvider;
    this.getCurrentClosureIdUseCaseProvider = getCurrentClosureIdUseCaseProvider;
  }

  @Override
  public GetDrawerBalanceUseCase get() {
    // getClosureDataUseCaseProvider is asked before getCurrentClosureIdUseCaseProvider. If the
    // first throws, the second is not asked and the module method is not reached.
    return provideGetDrawerBalanceUseCase(module, getClosureDataUseCaseProvider.get(), getCurrentClosureIdUseCaseProvider.get());
  }

  public static SingletonSaleModule_ProvideGetDrawerBalanceUseCaseFactory create(
      SingletonSaleModule module,
      Provider<GetClosureDataUseCase> getClosureDataUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider) {
    return new SingletonSaleModule_ProvideGetDrawerBalanceUseCaseFactory(module, getClosureDataUseCaseProvider, getCurrentClosureIdUseCaseProvider);
  }

  public static GetDrawerBalanceUseCase provideGetDrawerBalanceUseCase(SingletonSaleModule module,
      GetClosureDataUseCase getClosureDataUseCase,
      GetCurrentClosureIdUseCase getCurrentClosureIdUseCase) {
    // A null from the module method fails here with a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(module.provideGetDrawerBalanceUseCase(getClosureDataUseCase, getCurrentClosureIdUseCase));
  }
}
