/*
 * Supplies a GetArticleImageUrisMapUseCase to dependency injection: get() pulls a Context from the
 * held provider and passes it through the static provide method to CodeListsModule.INSTANCE, whose
 * result is checked for null before being returned.
 */
package sk.aldatra.kit.provider.codelists.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.GetArticleImageUrisMapUseCase;

public final class CodeListsModule_ProvideGetArticleImageUrisMapUseCaseFactory implements Factory<GetArticleImageUrisMapUseCase> {
  private final Provider<Context> contextProvider;

  public CodeListsModule_ProvideGetArticleImageUrisMapUseCaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetArticleImageUrisMapUseCase get() {
    return provideGetArticleImageUrisMapUseCase(contextProvider.get());
  }

  public static CodeListsModule_ProvideGetArticleImageUrisMapUseCaseFactory create(
      Provider<Context> contextProvider) {
    return new CodeListsModule_ProvideGetArticleImageUrisMapUseCaseFactory(contextProvider);
  }

  public static GetArticleImageUrisMapUseCase provideGetArticleImageUrisMapUseCase(
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method yields null, so
    // callers never receive null from this factory.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideGetArticleImageUrisMapUseCase(context));
  }
}
