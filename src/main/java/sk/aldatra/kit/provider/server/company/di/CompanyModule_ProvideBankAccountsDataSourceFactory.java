/*
 * Supplies BankAccountsDataSource instances through Dagger. get() pulls an ApiClient from the
 * injected provider and hands it to the static provide method. That method asks
 * CompanyModule.INSTANCE to build the data source and rejects a null result.
 */
package sk.aldatra.kit.provider.server.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.company.data.BankAccountsDataSource;

public final class CompanyModule_ProvideBankAccountsDataSourceFactory implements Factory<BankAccountsDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public CompanyModule_ProvideBankAccountsDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public BankAccountsDataSource get() {
    // Nothing is cached here. Each get() call resolves the provider again and asks the module for
    // another data source.
    return provideBankAccountsDataSource(apiClientProvider.get());
  }

  public static CompanyModule_ProvideBankAccountsDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new CompanyModule_ProvideBankAccountsDataSourceFactory(apiClientProvider);
  }

  public static BankAccountsDataSource provideBankAccountsDataSource(ApiClient apiClient) {
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideBankAccountsDataSource(apiClient));
  }
}
