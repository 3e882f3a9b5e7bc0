/*
 * Supplies an ArticleImageInfoRemoteDataSource to Dagger by taking an ApiClient from its provider
 * and passing it to ArticlesImageInfoModule's provide method; get() and the static entry point
 * share that call, and its result is checked for null.
 */
package sk.aldatra.kit.provider.server.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.codelists.image.data.ArticleImageInfoRemoteDataSource;
import sk.aldatra.kit.provider.server.common.data.ApiClient;

public final class ArticlesImageInfoModule_ProvideArticleImageInfoRemoteDataSourceFactory implements Factory<ArticleImageInfoRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  public ArticlesImageInfoModule_ProvideArticleImageInfoRemoteDataSourceFactory(
      Provider<ApiClient> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ArticleImageInfoRemoteDataSource get() {
    // The client is resolved at each call and the module is asked again, since this class holds no
    // built instance.
    return provideArticleImageInfoRemoteDataSource(apiClientProvider.get());
  }

  public static ArticlesImageInfoModule_ProvideArticleImageInfoRemoteDataSourceFactory create(
      Provider<ApiClient> apiClientProvider) {
    return new ArticlesImageInfoModule_ProvideArticleImageInfoRemoteDataSourceFactory(apiClientProvider);
  }

  public static ArticleImageInfoRemoteDataSource provideArticleImageInfoRemoteDataSource(
      ApiClient apiClient) {
    // A null result raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(ArticlesImageInfoModule.INSTANCE.provideArticleImageInfoRemoteDataSource(apiClient));
  }
}
