/*
 * Supplies an ArticleTypesRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to ArticleTypesModule's provide method; get() and the static entry point share that
 * call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.articletypes.data.ArticleTypesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class ArticleTypesModule_ProvideArticleTypesRemoteDataSourceFactory implements Factory<ArticleTypesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public ArticleTypesModule_ProvideArticleTypesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ArticleTypesRemoteDataSource get() {
    // The client is fetched on every call and nothing is kept, so each get() asks the module
    // again.
    return provideArticleTypesRemoteDataSource(apiClientProvider.get());
  }

  public static ArticleTypesModule_ProvideArticleTypesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new ArticleTypesModule_ProvideArticleTypesRemoteDataSourceFactory(apiClientProvider);
  }

  public static ArticleTypesRemoteDataSource provideArticleTypesRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ArticleTypesModule.INSTANCE.provideArticleTypesRemoteDataSource(apiClient));
  }
}
