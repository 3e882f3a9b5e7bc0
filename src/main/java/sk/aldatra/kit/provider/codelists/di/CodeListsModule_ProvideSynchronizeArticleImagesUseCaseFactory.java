/*
 * Builds a SynchronizeArticleImagesUseCase for a Dagger graph from the articles repository plus
 * two use cases, one for downloading new article images and one for deleting old ones. The
 * constructor and create only keep the three providers. Every get resolves all three and hands
 * them to CodeListsModule's provideSynchronizeArticleImagesUseCase, and that result must be
 * non-null to be returned.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.articles.domain.DeleteOldArticleImagesUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.DownloadNewArticleImagesUseCase;
import sk.aldatra.kit.provider.codelists.articles.domain.SynchronizeArticleImagesUseCase;

/**
 * No field holds a built use case, so whether successive get calls share an instance is decided
 * entirely by the module method.
 */
public final class CodeListsModule_ProvideSynchronizeArticleImagesUseCaseFactory implements Factory<SynchronizeArticleImagesUseCase> {
  /**
   * Kept as given with no null check. A null provider fails with a NullPointerException at get
   * time, not when the factory is created.
   */
  private final Provider<ArticlesRepository> articlesRepositoryProvider;

  private final Provider<DownloadNewArticleImagesUseCase> downloadNewArticleImagesUseCaseProvider;

  private final Provider<DeleteOldArticleImagesUseCase> deleteOldArticleImagesUseCaseProvider;

  public CodeListsModule_ProvideSynchronizeArticleImagesUseCaseFactory(
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<DownloadNewArticleImagesUseCase> downloadNewArticleImagesUseCaseProvider,
      Provider<DeleteOldArticleImagesUseCase> deleteOldArticleImagesUseCaseProvider) {
    this.articlesRepositoryProvider = articlesRepositoryProvider;
    this.downloadNewArticleImagesUseCaseProvider = downloadNewArticleImagesUseCaseProvider;
    this.deleteOldArticleImagesUseCaseProvider = deleteOldArticleImagesUseCaseProvider;
  }

  @Override
  public SynchronizeArticleImagesUseCase get() {
    // Providers are queried in argument order: articles repository first, then the download use
    // case, then the delete use case. This matches the module method's parameters one for one.
    return provideSynchronizeArticleImagesUseCase(articlesRepositoryProvider.get(), downloadNewArticleImagesUseCaseProvider.get(), deleteOldArticleImagesUseCaseProvider.get());
  }

  public static CodeListsModule_ProvideSynchronizeArticleImagesUseCaseFactory create(
      Provider<ArticlesRepository> articlesRepositoryProvider,
      Provider<DownloadNewArticleImagesUseCase> downloadNewArticleImagesUseCaseProvider,
      Provider<DeleteOldArticleImagesUseCase> deleteOldArticleImagesUseCaseProvider) {
    // Static alternative to the constructor, taking the same three providers in the same order.
    return new CodeListsModule_ProvideSynchronizeArticleImagesUseCaseFactory(articlesRepositoryProvider, downloadNewArticleImagesUseCaseProvider, deleteOldArticleImagesUseCaseProvider);
  }

  public static SynchronizeArticleImagesUseCase provideSynchronizeArticleImagesUseCase(
      ArticlesRepository articlesRepository,
      DownloadNewArticleImagesUseCase downloadNewArticleImagesUseCase,
      DeleteOldArticleImagesUseCase deleteOldArticleImagesUseCase) {
    // Throws a NullPointerException through checkNotNullFromProvides if the module yields null.
    // Otherwise the module's object is returned unchanged.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideSynchronizeArticleImagesUseCase(articlesRepository, downloadNewArticleImagesUseCase, deleteOldArticleImagesUseCase));
  }
}
