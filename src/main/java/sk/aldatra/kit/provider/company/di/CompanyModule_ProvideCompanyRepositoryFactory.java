/*
 * Builds the CompanyRepository from five inputs: a default CoroutineDispatcher, the company detail
 * and bank account data sources from the server package, the local settings repository and the
 * local bank account data source. The fields hold providers rather than instances, so nothing is
 * resolved until get runs. get then resolves all five and passes them to
 * CompanyModule.INSTANCE.provideCompanyRepository. The constructor and create wire the providers
 * the same way, and the static provide method skips providers entirely for callers that already
 * hold the instances.
 */
package sk.aldatra.kit.provider.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.company.data.BankAccountsLocalDataSource;
import sk.aldatra.kit.provider.company.domain.CompanyRepository;
import sk.aldatra.kit.provider.server.company.data.BankAccountsDataSource;
import sk.aldatra.kit.provider.server.company.data.CompanyDetailDataSource;
import sk.aldatra.kit.provider.settings.local.domain.LocalSettingsRepository;

public final class CompanyModule_ProvideCompanyRepositoryFactory implements Factory<CompanyRepository> {
  /**
   * Kept as a Provider like the other four, so resolving the dispatcher is deferred until get and
   * repeated on each call.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<CompanyDetailDataSource> companyDetailDataSourceProvider;

  private final Provider<BankAccountsDataSource> bankAccountsDataSourceProvider;

  private final Provider<LocalSettingsRepository> localSettingsRepositoryProvider;

  private final Provider<BankAccountsLocalDataSource> bankAccountsLocalDataSourceProvider;

  public CompanyModule_ProvideCompanyRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<CompanyDetailDataSource> companyDetailDataSourceProvider,
      Provider<BankAccountsDataSource> bankAccountsDataSourceProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<BankAccountsLocalDataSource> bankAccountsLocalDataSourceProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.companyDetailDataSourceProvider = companyDetailDataSourceProvider;
    this.bankAccountsDataSourceProvider = bankAccountsDataSourceProvider;
    this.localSettingsRepositoryProvider = localSettingsRepositoryProvider;
    this.bankAccountsLocalDataSourceProvider = bankAccountsLocalDataSourceProvider;
  }

  @Override
  public CompanyRepository get() {
    // Arguments must follow provideCompanyRepository's parameter order: dispatcher, detail source,
    // bank accounts source, settings, local bank accounts. All five types differ, so a swapped
    // argument fails to compile rather than binding the wrong object. Each provider is resolved
    // afresh on every call and no repository is cached here.
    return provideCompanyRepository(defaultCoroutineDispatcherProvider.get(), companyDetailDataSourceProvider.get(), bankAccountsDataSourceProvider.get(), localSettingsRepositoryProvider.get(), bankAccountsLocalDataSourceProvider.get());
  }

  public static CompanyModule_ProvideCompanyRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<CompanyDetailDataSource> companyDetailDataSourceProvider,
      Provider<BankAccountsDataSource> bankAccountsDataSourceProvider,
      Provider<LocalSettingsRepository> localSettingsRepositoryProvider,
      Provider<BankAccountsLocalDataSource> bankAccountsLocalDataSourceProvider) {
    return new CompanyModule_ProvideCompanyRepositoryFactory(defaultCoroutineDispatcherProvider, companyDetailDataSourceProvider, bankAccountsDataSourceProvider, localSettingsRepositoryProvider, bankAccountsLocalDataSourceProvider);
  }

  public static CompanyRepository provideCompanyRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      CompanyDetailDataSource companyDetailDataSource, BankAccountsDataSource bankAccountsDataSource,
      LocalSettingsRepository localSettingsRepository,
      BankAccountsLocalDataSource bankAccountsLocalDataSource) {
    // Throws instead of returning null if the module yields null, so a CompanyRepository obtained
    // through this factory is never null.
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideCompanyRepository(defaultCoroutineDispatcher, companyDetailDataSource, bankAccountsDataSource, localSettingsRepository, bankAccountsLocalDataSource));
  }
}
