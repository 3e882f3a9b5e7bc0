/*
 * Assembles a DownloadNewArticleImagesUseCase from an Android Context and a
 * DownloadArticleImageUseCase via CodeListsModule. The single-image use case comes from a provider
 * of the type that the sibling factory in this package produces. Resolving it can therefore pull
 * in a Context and an HttpClient as well.
 */
package sk.aldatra.kit.provider.codelists.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.DownloadArticleImageUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.DownloadNewArticleImagesUseCase;

public final class CodeListsModule_ProvideDownloadNewArticleImagesUseCaseFactory implements Factory<DownloadNewArticleImagesUseCase> {
  private final Provider<Context> contextProvider;

  /**
   * Provider for the single-image use case, resolved once per get.
   */
  private final Provider<DownloadArticleImageUseCase> downloadArticleImageUseCaseProvider;

  public CodeListsModule_ProvideDownloadNewArticleImagesUseCaseFactory(
      Provider<Context> contextProvider,
      Provider<DownloadArticleImageUseCase> downloadArticleImageUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.downloadArticleImageUseCaseProvider = downloadArticleImageUseCaseProvider;
  }

  @Override
  public DownloadNewArticleImagesUseCase get() {
    // The Context is fetched before the single-image use case, then both go to the module.
    return provideDownloadNewArticleImagesUseCase(contextProvider.get(), downloadArticleImageUseCaseProvider.get());
  }

  public static CodeListsModule_ProvideDownloadNewArticleImagesUseCaseFactory create(
      Provider<Context> contextProvider,
      Provider<DownloadArticleImageUseCase> downloadArticleImageUseCaseProvider) {
    return new CodeListsModule_ProvideDownloadNewArticleImagesUseCaseFactory(contextProvider, downloadArticleImageUseCaseProvider);
  }

  public static DownloadNewArticleImagesUseCase provideDownloadNewArticleImagesUseCase(
      Context context, DownloadArticleImageUseCase daiuc) {
    // The parameter daiuc receives the single-image use case; a null result from the module raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDownloadNewArticleImagesUseCase(context, daiuc));
  }
}
