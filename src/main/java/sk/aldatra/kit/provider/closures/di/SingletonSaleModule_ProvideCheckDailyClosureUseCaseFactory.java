/*
 * Builds a CheckDailyClosureUseCase from six dependencies by passing them to
 * SingletonSaleModule.provideCheckDailyClosureUseCase. The dependencies are held as Provider
 * references and are resolved only inside get(). get() hands them to the static
 * provideCheckDailyClosureUseCase helper, which can also be called directly with ready-made
 * instances. The module's result is null-checked before it is returned, so a null from the module
 * fails here rather than later in a caller.
 */
package sk.aldatra.kit.provider.closures.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.closures.domain.usecase.CheckDailyClosureUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.DoWithdrawalsAndLocalDailyClosureUseCase;
import sk.aldatra.kit.provider.closures.domain.usecase.GetDailyClosureModeUseCase;
import sk.aldatra.kit.provider.codelists.bills.domain.repository.BillRepository;
import sk.aldatra.kit.provider.codelists.closures.domain.ClosuresSettingsLocalDataSource;
import sk.aldatra.kit.provider.codelists.closures.domain.repository.ClosureRepository;
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository;

/**
 * A {@link Factory} for generating instances of {@link CheckDailyClosureUseCase}.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SingletonSaleModule_ProvideCheckDailyClosureUseCaseFactory implements Factory<CheckDailyClosureUseCase> {
  // Module instance whose provide method does the actual construction; this class only gathers its
  // arguments.
  private final SingletonSaleModule module;

  // Each Provider field is stored unresolved, and get() resolves them in declaration order, so any
  // side effects of resolving them happen in that order.
  private final Provider<GetDailyClosureModeUseCase> getDailyClosureModeUseCaseProvider;

  private final Provider<DoWithdrawalsAndLocalDailyClosureUseCase> doWithdrawalsAndLocalDailyClosureUseCaseProvider;

  private final Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider;

  private final Provider<ClosureRepository> closureRepositoryProvider;

  private final Provider<BillRepository> billRepositoryProvider;

  private final Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider;

  // Stores references only; no provider is touched here, so constructing the factory does not
  // depend on any dependency being available yet.
  public SingletonSaleModule_ProvideCheckDailyClosureUseCaseFactory(SingletonSaleModule module,
      Provider<GetDailyClosureModeUseCase> getDailyClosureModeUseCaseProvider,
      Provider<DoWithdrawalsAndLocalDailyClosureUseCase> doWithdrawalsAndLocalDailyClosureUseCaseProvider,
      Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    this.module = module;
    this.getDailyClosureModeUseCaseProvider = getDailyClosureModeUseCaseProvider;
    this.doWithdrawalsAndLocalDailyClosureUseCaseProvider = doWithdrawalsAndLocalDailyClosureUseCaseProvider;
    this.closuresSettingsLocalDataSourceProvider = closuresSettingsLocalDataSourceProvider;
    this.closureRepositoryProvider = closureRepositoryProvider;
    this.billRepositoryProvider = billRepositoryProvider;
    this.remoteSettingsRepositoryProvider = remoteSettingsRepositoryProvider;
  }

  @Override
  public CheckDailyClosureUseCase get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order: mode
    // use case, withdrawals use case, local settings source, closure repository, bill repository,
    // remote settings. Each call resolves all six again and calls the module method again.
    return provideCheckDailyClosureUseCase(module, getDailyClosureModeUseCaseProvider.get(), doWithdrawalsAndLocalDailyClosureUseCaseProvider.get(), closuresSettingsLocalDataSourceProvider.get(), closureRepositoryProvider.get(), billRepositoryProvider.get(), remoteSettingsRepositoryProvider.get());
  }

  // Static factory with the same effect as the constructor; it adds no checks or caching.
  public static SingletonSaleModule_ProvideCheckDailyClosureUseCaseFactory create(
      SingletonSaleModule module,
      Provider<GetDailyClosureModeUseCase> getDailyClosureModeUseCaseProvider,
      Provider<DoWithdrawalsAndLocalDailyClosureUseCase> doWithdrawalsAndLocalDailyClosureUseCaseProvider,
      Provider<ClosuresSettingsLocalDataSource> closuresSettingsLocalDataSourceProvider,
      Provider<ClosureRepository> closureRepositoryProvider,
      Provider<BillRepository> billRepositoryProvider,
      Provider<RemoteSettingsRepository> remoteSettingsRepositoryProvider) {
    return new SingletonSaleModule_ProvideCheckDailyClosureUseCaseFactory(module, getDailyClosureModeUseCaseProvider, doWithdrawalsAndLocalDailyClosureUseCaseProvider, closuresSettingsLocalDataSourceProvider, closureRepositoryProvider, billRepositoryProvider, remoteSettingsRepositoryProvider);
  }

  // The parameter order must match the module method's signature. Every parameter type here is
  // distinct, so a reordering in the call below would fail to compile rather than silently swap
  // values.
  public static CheckDailyClosureUseCase provideCheckDailyClosureUseCase(SingletonSaleModule instance,
      GetDailyClosureModeUseCase getDailyClosureModeUseCase,
      DoWithdrawalsAndLocalDailyClosureUseCase doWithdrawalsAndLocalDailyClosureUseCase,
      ClosuresSettingsLocalDataSource closuresSettingsLocalDataSource,
      ClosureRepository closureRepository, BillRepository billRepository,
      RemoteSettingsRepository remoteSettingsRepository) {
    // checkNotNullFromProvides passes the value through unchanged when it is non-null and throws
    // NullPointerException otherwise; it does not check the six inputs.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckDailyClosureUseCase(getDailyClosureModeUseCase, doWithdrawalsAndLocalDailyClosureUseCase, closuresSettingsLocalDataSource, closureRepository, billRepository, remoteSettingsRepository));
  }
}
