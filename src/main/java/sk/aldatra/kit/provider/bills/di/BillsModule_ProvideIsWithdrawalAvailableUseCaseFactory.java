/*
 * Builds an IsWithdrawalAvailableUseCase from a GetDrawerBalanceUseCase and a
 * RemoteSettingsRepository, handing both to BillsModule.provideIsWithdrawalAvailableUseCase. The
 * factory holds the module and two providers; get() resolves both providers, calls the module and
 * rejects a null result, keeping nothing between calls.
 */
package sk.aldatra.kit.provider.bills.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.bills.domain.usecase.IsWithdrawalAvailableUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

public final class BillsModule_ProvideIsWithdrawalAvailableUseCaseFactory implements Factory<IsWithdrawalAvailableUseCase> {
  private final BillsModule module;

  /**
   * Held as a Provider so the drawer balance use case is built only when get() runs, not when the
   * factory is made.
   */
  private final Provider<GetDrawerBalanceUseCase> getDrawerBalanceUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  public BillsModule_ProvideIsWithdrawalAvailableUseCaseFactory(BillsModule module,
      Provider<GetDrawerBalanceUseCase> getDrawerBalanceUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.getDrawerBalanceUseCaseProvider = getDrawerBalanceUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public IsWithdrawalAvailableUseCase get() {
    // The drawer balance provider is resolved before the settings provider; if the first throws,
    // the second is not asked.
    return provideIsWithdrawalAvailableUseCase(module, getDrawerBalanceUseCaseProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  public static BillsModule_ProvideIsWithdrawalAvailableUseCaseFactory create(BillsModule module,
      Provider<GetDrawerBalanceUseCase> getDrawerBalanceUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new BillsModule_ProvideIsWithdrawalAvailableUseCaseFactory(module, getDrawerBalanceUseCaseProvider, remoteSettingsRepositoryProvider);
  }

  public static IsWithdrawalAvailableUseCase provideIsWithdrawalAvailableUseCase(
      BillsModule instance, GetDrawerBalanceUseCase getDrawerBalanceUseCase,
      RemoteSettingsRepository remoteSettingsRepository) {
    // Takes ready instances, so it can be called without providers; throws NullPointerException on
    // a null module result.
    return Preconditions.checkNotNullFromProvides(instance.provideIsWithdrawalAvailableUseCase(getDrawerBalanceUseCase, remoteSettingsRepository));
  }
}
