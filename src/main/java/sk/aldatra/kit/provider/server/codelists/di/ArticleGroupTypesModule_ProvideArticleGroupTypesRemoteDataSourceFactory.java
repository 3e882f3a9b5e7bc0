/*
 * Supplies an ArticleGroupTypesRemoteDataSource to Dagger by taking an ApiClient from its provider
 * and passing it to ArticleGroupTypesModule's provide method; get() and the static entry point
 * both end in that call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.ArticleGroupTypesRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class ArticleGroupTypesModule_ProvideArticleGroupTypesRemoteDataSourceFactory implements Factory<ArticleGroupTypesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public ArticleGroupTypesModule_ProvideArticleGroupTypesRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ArticleGroupTypesRemoteDataSource get() {
    // The client is resolved at each call and the module is asked again, since this class holds no
    // built instance.
    return provideArticleGroupTypesRemoteDataSource(apiClientProvider.get());
  }

  public static ArticleGroupTypesModule_ProvideArticleGroupTypesRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new ArticleGroupTypesModule_ProvideArticleGroupTypesRemoteDataSourceFactory(apiClientProvider);
  }

  public static ArticleGroupTypesRemoteDataSource provideArticleGroupTypesRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ArticleGroupTypesModule.INSTANCE.provideArticleGroupTypesRemoteDataSource(apiClient));
  }
}
