/*
 * Builds a GetArticlesTimestampUseCase on demand from a CodeListsSettingsDataSource: the instance
 * method resolves the data source, and the static method hands it to CodeListsModule.INSTANCE and
 * rejects a null result.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.articles.domain.GetArticlesTimestampUseCase;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;

public final class CodeListsModule_ProvideGetArticlesTimestampUseCaseFactory implements Factory<GetArticlesTimestampUseCase> {
  private final Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider;

  public CodeListsModule_ProvideGetArticlesTimestampUseCaseFactory(
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    this.codeListsSettingsDataSourceProvider = codeListsSettingsDataSourceProvider;
  }

  @Override
  public GetArticlesTimestampUseCase get() {
    // No instance is cached here, so each call resolves the provider again and asks the module for
    // a new result.
    return provideGetArticlesTimestampUseCase(codeListsSettingsDataSourceProvider.get());
  }

  /**
   * create and the constructor are equivalent; create only wraps the constructor call.
   */
  public static CodeListsModule_ProvideGetArticlesTimestampUseCaseFactory create(
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    return new CodeListsModule_ProvideGetArticlesTimestampUseCaseFactory(codeListsSettingsDataSourceProvider);
  }

  public static GetArticlesTimestampUseCase provideGetArticlesTimestampUseCase(
      CodeListsSettingsDataSource codeListsSettingsDataSource) {
    // Fails with NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideGetArticlesTimestampUseCase(codeListsSettingsDataSource));
  }
}
