/*
 * Produces a UsersRemoteDataSource for injection from an ApiClient, through the UsersModule
 * singleton. The factory keeps only the ApiClient provider, which get() resolves on each call
 * before invoking the static provide method.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.users.data.UsersRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class UsersModule_ProvideUsersRemoteDataSourceFactory implements Factory<UsersRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public UsersModule_ProvideUsersRemoteDataSourceFactory(Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public UsersRemoteDataSource get() {
    return provideUsersRemoteDataSource(apiClientProvider.get());
  }

  public static UsersModule_ProvideUsersRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new UsersModule_ProvideUsersRemoteDataSourceFactory(apiClientProvider);
  }

  public static UsersRemoteDataSource provideUsersRemoteDataSource(ApiClient apiClient) {
    // A null result from the module method is turned into a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(UsersModule.INSTANCE.provideUsersRemoteDataSource(apiClient));
  }
}
