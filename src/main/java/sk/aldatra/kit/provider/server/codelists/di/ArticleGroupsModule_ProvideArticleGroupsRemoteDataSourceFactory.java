/*
 * Supplies an ArticleGroupsRemoteDataSource to Dagger by taking an ApiClient from its provider and
 * passing it to ArticleGroupsModule's provide method; get() and the static entry point share that
 * call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.articleGroups.data.ArticleGroupsRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class ArticleGroupsModule_ProvideArticleGroupsRemoteDataSourceFactory implements Factory<ArticleGroupsRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public ArticleGroupsModule_ProvideArticleGroupsRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ArticleGroupsRemoteDataSource get() {
    // The client is fetched on every call and nothing is kept, so each get() asks the module
    // again.
    return provideArticleGroupsRemoteDataSource(apiClientProvider.get());
  }

  public static ArticleGroupsModule_ProvideArticleGroupsRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new ArticleGroupsModule_ProvideArticleGroupsRemoteDataSourceFactory(apiClientProvider);
  }

  public static ArticleGroupsRemoteDataSource provideArticleGroupsRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ArticleGroupsModule.INSTANCE.provideArticleGroupsRemoteDataSource(apiClient));
  }
}
