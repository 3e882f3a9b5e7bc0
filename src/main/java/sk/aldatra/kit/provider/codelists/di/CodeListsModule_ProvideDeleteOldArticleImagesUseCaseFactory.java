/*
 * Yields a DeleteOldArticleImagesUseCase that CodeListsModule builds from an Android Context, with
 * no other inputs.
 */
package sk.aldatra.kit.provider.codelists.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.DeleteOldArticleImagesUseCase;

public final class CodeListsModule_ProvideDeleteOldArticleImagesUseCaseFactory implements Factory<DeleteOldArticleImagesUseCase> {
  private final Provider<Context> contextProvider;

  public CodeListsModule_ProvideDeleteOldArticleImagesUseCaseFactory(
      Provider<Context> contextProvider) {
    // Only the provider is stored; the Context itself is fetched when get runs.
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteOldArticleImagesUseCase get() {
    // Each get makes a fresh module call, so each injection can receive a new use case.
    return provideDeleteOldArticleImagesUseCase(contextProvider.get());
  }

  public static CodeListsModule_ProvideDeleteOldArticleImagesUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new CodeListsModule_ProvideDeleteOldArticleImagesUseCaseFactory(contextProvider);
  }

  public static DeleteOldArticleImagesUseCase provideDeleteOldArticleImagesUseCase(
      Context context) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideDeleteOldArticleImagesUseCase(context));
  }
}
