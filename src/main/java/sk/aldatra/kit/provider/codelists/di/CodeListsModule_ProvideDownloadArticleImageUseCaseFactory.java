/*
 * Builds a DownloadArticleImageUseCase from an Android Context and a Ktor HttpClient through
 * CodeListsModule. Its output is the second input of the DownloadNewArticleImagesUseCase factory
 * in this package. That factory therefore depends on the HTTP client being resolvable.
 */
package sk.aldatra.kit.provider.codelists.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.DownloadArticleImageUseCase;

public final class CodeListsModule_ProvideDownloadArticleImageUseCaseFactory implements Factory<DownloadArticleImageUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Client provider, fetched on each get after the Context.
   */
  private final Provider<HttpClient> httpClientProvider;

  public CodeListsModule_ProvideDownloadArticleImageUseCaseFactory(
      Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public DownloadArticleImageUseCase get() {
    // The Context is resolved before the client, and nothing is cached between calls.
    return provideDownloadArticleImageUseCase(contextProvider.get(), httpClientProvider.get());
  }

  public static CodeListsModule_ProvideDownloadArticleImageUseCaseFactory create(
      Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {
    return new CodeListsModule_ProvideDownloadArticleImageUseCaseFactory(contextProvider, httpClientProvider);
  }

  public static DownloadArticleImageUseCase provideDownloadArticleImageUseCase(Context context,
      HttpClient httpClient) {
    // Throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDownloadArticleImageUseCase(context, httpClient));
  }
}
