/*
 * Supplies CompanyDetailDataSource through Dagger by resolving an ApiClient from its provider and
 * passing it through the static provide method to CompanyModule.INSTANCE.
 */
package sk.aldatra.kit.provider.server.company.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.company.data.CompanyDetailDataSource;

public final class CompanyModule_ProvideCompanyDetailDataSourceFactory implements Factory<CompanyDetailDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public CompanyModule_ProvideCompanyDetailDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CompanyDetailDataSource get() {
    return provideCompanyDetailDataSource(apiClientProvider.get());
  }

  public static CompanyModule_ProvideCompanyDetailDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new CompanyModule_ProvideCompanyDetailDataSourceFactory(apiClientProvider);
  }

  public static CompanyDetailDataSource provideCompanyDetailDataSource(ApiClient apiClient) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null never reaches an injection site. Because the method is public and static, code outside
    // Dagger can also call it with an ApiClient it already holds.
    return Preconditions.checkNotNullFromProvides(CompanyModule.INSTANCE.provideCompanyDetailDataSource(apiClient));
  }
}
