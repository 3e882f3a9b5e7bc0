/*
 * Creates a DoAutomaticWithdrawalsUseCase by passing SingletonSaleModule four dependencies: a
 * payment-type withdrawal use case, a current-closure-id use case, the remote settings repository
 * and a drawer-balance use case. The four are held as Providers and resolved in get(). get() hands
 * them to the static helper, which calls the module and null-checks what it returns.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.DoAutomaticWithdrawalsUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetCurrentClosureIdUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetDrawerBalanceUseCase;
import sk.aldatra.kit.provider.financialoperations.common.domain.usecase.WithdrawPaymentTypesUseCase;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * A {@link Factory} for generating instances of {@link DoAutomaticWithdrawalsUseCase}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideDoAutomaticWithdrawalsUseCaseFactory implements Factory<DoAutomaticWithdrawalsUseCase> {
  private final SingletonSaleModule module;

  // Like the other three Provider fields, this is resolved only in get(), once per call.
  private final Provider<WithdrawPaymentTypesUseCase> withdrawPaymentTypesUseCaseProvider;

  private final Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  private final Provider<GetDrawerBalanceUseCase> getCurrentDrawerBalanceUseCaseProvider;

  // Assignment only: the provider arguments are neither resolved nor null-checked here, so a null
  // provider surfaces as a NullPointerException on the first get().
  public SingletonSaleModule_ProvideDoAutomaticWithdrawalsUseCaseFactory(
      SingletonSaleModule module,
      Provider<WithdrawPaymentTypesUseCase> withdrawPaymentTypesUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<GetDrawerBalanceUseCase> getCurrentDrawerBalanceUseCaseProvider) {
    this.module = module;
    this.withdrawPaymentTypesUseCaseProvider = withdrawPaymentTypesUseCaseProvider;
    this.getCurrentClosureIdUseCaseProvider = getCurrentClosureIdUseCaseProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
    this.getCurrentDrawerBalanceUseCaseProvider = getCurrentDrawerBalanceUseCaseProvider;
  }

  @Override
  public DoAutomaticWithdrawalsUseCase get() {
    // Providers are resolved left to right: withdraw payment types, current closure id, remote
    // settings, then drawer balance. This matches the module method's parameter list.
    return provideDoAutomaticWithdrawalsUseCase(module, withdrawPaymentTypesUseCaseProvider.get(), getCurrentClosureIdUseCaseProvider.get(), remoteSettingsRepositoryProvider.get(), getCurrentDrawerBalanceUseCaseProvider.get());
  }

  // Convenience static constructor with identical arguments and behaviour.
  public static SingletonSaleModule_ProvideDoAutomaticWithdrawalsUseCaseFactory create(
      SingletonSaleModule module,
      Provider<WithdrawPaymentTypesUseCase> withdrawPaymentTypesUseCaseProvider,
      Provider<GetCurrentClosureIdUseCase> getCurrentClosureIdUseCaseProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider,
      Provider<GetDrawerBalanceUseCase> getCurrentDrawerBalanceUseCaseProvider) {
    return new SingletonSaleModule_ProvideDoAutomaticWithdrawalsUseCaseFactory(module, withdrawPaymentTypesUseCaseProvider, getCurrentClosureIdUseCaseProvider, remoteSettingsRepositoryProvider, getCurrentDrawerBalanceUseCaseProvider);
  }

  // Usable without a Provider graph, for example with hand-built instances; it performs the same
  // module call and null check as get().
  public static DoAutomaticWithdrawalsUseCase provideDoAutomaticWithdrawalsUseCase(
      SingletonSaleModule instance, WithdrawPaymentTypesUseCase withdrawPaymentTypesUseCase,
      GetCurrentClosureIdUseCase getCurrentClosureIdUseCase,
      RemoteSettingsRepository remoteSettingsRepository,
      GetDrawerBalanceUseCase getCurrentDrawerBalanceUseCase) {
    // Only the returned use case is checked; a null among the four inputs is passed to the module
    // method as is.
    return Preconditions.checkNotNullFromProvides(instance.provideDoAutomaticWithdrawalsUseCase(withdrawPaymentTypesUseCase, getCurrentClosureIdUseCase, remoteSettingsRepository, getCurrentDrawerBalanceUseCase));
  }
}
