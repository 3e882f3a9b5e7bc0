/*
 * Supplies an ArticlesRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to ArticlesModule's provide method; get() and the static entry point share that call,
 * and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.articles.data.ArticlesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class ArticlesModule_ProvideArticlesRemoteDataSourceFactory implements Factory<ArticlesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public ArticlesModule_ProvideArticlesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ArticlesRemoteDataSource get() {
    // Nothing is kept between calls, so each get() fetches the client and asks the module again.
    return provideArticlesRemoteDataSource(apiClientProvider.get());
  }

  public static ArticlesModule_ProvideArticlesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new ArticlesModule_ProvideArticlesRemoteDataSourceFactory(apiClientProvider);
  }

  public static ArticlesRemoteDataSource provideArticlesRemoteDataSource(ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ArticlesModule.INSTANCE.provideArticlesRemoteDataSource(apiClient));
  }
}
