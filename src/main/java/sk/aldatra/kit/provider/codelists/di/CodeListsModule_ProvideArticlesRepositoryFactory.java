/*
 * Builds ArticlesRepository instances for Dagger by handing fourteen dependencies to
 * CodeListsModule.INSTANCE.provideArticlesRepository. Unlike the SingletonSaleModule factories, it
 * stores and receives no module object; the module is reached through its static INSTANCE field,
 * so the constructor, create and the static helper take only dependencies. The constructor stores
 * fourteen Providers without resolving any of them. get() resolves all fourteen in declaration
 * order and passes them through provideArticlesRepository, which makes the module call and rejects
 * a null result. The dependencies are a coroutine dispatcher, local and settings data sources, six
 * remote data sources from the server packages, project config, a serial-number repository, the
 * VAT-groups repository and an image-URI use case.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.articles.domain.ArticlesRepository;
import sk.aldatra.kit.provider.codelists.articles.domain.GetArticleImageUrisMapUseCase;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;
import sk.aldatra.kit.provider.codelists.vatgroups.domain.VatGroupsRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.country.domain.usecases.CurrencySymbolUseCase;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.ArticleGroupsRemoteDataSource;
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.ArticleGroupTypesRemoteDataSource;
import sk.aldatra.kit.provider.server.codelists.articles.data.ArticlesRemoteDataSource;
import sk.aldatra.kit.provider.server.codelists.articletypes.data.ArticleTypesRemoteDataSource;
import sk.aldatra.kit.provider.server.codelists.image.data.ArticleImageInfoRemoteDataSource;
import sk.aldatra.kit.provider.server.codelists.measureunits.data.MeasureUnitsRemoteDataSource;

public final class CodeListsModule_ProvideArticlesRepositoryFactory implements Factory<ArticlesRepository> {
  /**
   * Fields follow the parameter order of the constructor, create and provideArticlesRepository.
   * Because all fourteen types differ, a dependency added or moved out of step in any of those
   * lists, or in get(), fails to compile rather than being silently swapped. The dispatcher itself
   * is only forwarded; this factory never runs work on it.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<CurrencySymbolUseCase> currencySymbolUseCaseProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  private final Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider;

  /**
   * First of six remote data sources from the server.codelists packages. Articles, image info,
   * article types, measure units, article groups and article group types each get their own
   * Provider.
   */
  private final Provider<ArticlesRemoteDataSource> articlesRemoteDataSourceProvider;

  private final Provider<ArticleImageInfoRemoteDataSource> articleImageInfoRemoteDataSourceProvider;

  private final Provider<ArticleTypesRemoteDataSource> articleTypesRemoteDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  /**
   * Serial-number repository from the platform package; like every other dependency, it is passed
   * to the module unchanged.
   */
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<MeasureUnitsRemoteDataSource> measureUnitsRemoteDataSourceProvider;

  private final Provider<ArticleGroupsRemoteDataSource> articleGroupsRemoteDataSourceProvider;

  private final Provider<ArticleGroupTypesRemoteDataSource> articleGroupTypesRemoteDataSourceProvider;

  /**
   * Building an ArticlesRepository resolves a VatGroupsRepository through this Provider each time,
   * so that repository must be obtainable before articles can be.
   */
  private final Provider<VatGroupsRepository> vatGroupsRepositoryProvider;

  /**
   * This use case is passed alongside the remote image-info source; the two reach the repository
   * as separate arguments.
   */
  private final Provider<GetArticleImageUrisMapUseCase> getArticleImageUrisMapUseCaseProvider;

  /**
   * Only stores references. No Provider is called until get(), so constructing this factory
   * touches none of the data sources.
   */
  public CodeListsModule_ProvideArticlesRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<CurrencySymbolUseCase> currencySymbolUseCaseProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider,
      Provider<ArticlesRemoteDataSource> articlesRemoteDataSourceProvider,
      Provider<ArticleImageInfoRemoteDataSource> articleImageInfoRemoteDataSourceProvider,
      Provider<ArticleTypesRemoteDataSource> articleTypesRemoteDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<MeasureUnitsRemoteDataSource> measureUnitsRemoteDataSourceProvider,
      Provider<ArticleGroupsRemoteDataSource> articleGroupsRemoteDataSourceProvider,
      Provider<ArticleGroupTypesRemoteDataSource> articleGroupTypesRemoteDataSourceProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<GetArticleImageUrisMapUseCase> getArticleImageUrisMapUseCaseProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.currencySymbolUseCaseProvider = currencySymbolUseCaseProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
    this.codeListsSettingsDataSourceProvider = codeListsSettingsDataSourceProvider;
    this.articlesRemoteDataSourceProvider = articlesRemoteDataSourceProvider;
    this.articleImageInfoRemoteDataSourceProvider = articleImageInfoRemoteDataSourceProvider;
    this.articleTypesRemoteDataSourceProvider = articleTypesRemoteDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.measureUnitsRemoteDataSourceProvider = measureUnitsRemoteDataSourceProvider;
    this.articleGroupsRemoteDataSourceProvider = articleGroupsRemoteDataSourceProvider;
    this.articleGroupTypesRemoteDataSourceProvider = articleGroupTypesRemoteDataSourceProvider;
    this.vatGroupsRepositoryProvider = vatGroupsRepositoryProvider;
    this.getArticleImageUrisMapUseCaseProvider = getArticleImageUrisMapUseCaseProvider;
  }

  @Override
  public ArticlesRepository get() {
    // All fourteen Provider.get() calls run left to right before the module method starts. If one
    // throws, the remaining Providers are not asked and no repository is built. Nothing is cached,
    // so every get() asks each Provider again and calls the module again.
    return provideArticlesRepository(defaultCoroutineDispatcherProvider.get(), currencySymbolUseCaseProvider.get(), codeListsLocalDataSourceProvider.get(), codeListsSettingsDataSourceProvider.get(), articlesRemoteDataSourceProvider.get(), articleImageInfoRemoteDataSourceProvider.get(), articleTypesRemoteDataSourceProvider.get(), projectConfigProvider.get(), serialNumberRepositoryProvider.get(), measureUnitsRemoteDataSourceProvider.get(), articleGroupsRemoteDataSourceProvider.get(), articleGroupTypesRemoteDataSourceProvider.get(), vatGroupsRepositoryProvider.get(), getArticleImageUrisMapUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, with an identical parameter list.
   */
  public static CodeListsModule_ProvideArticlesRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<CurrencySymbolUseCase> currencySymbolUseCaseProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider,
      Provider<ArticlesRemoteDataSource> articlesRemoteDataSourceProvider,
      Provider<ArticleImageInfoRemoteDataSource> articleImageInfoRemoteDataSourceProvider,
      Provider<ArticleTypesRemoteDataSource> articleTypesRemoteDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<MeasureUnitsRemoteDataSource> measureUnitsRemoteDataSourceProvider,
      Provider<ArticleGroupsRemoteDataSource> articleGroupsRemoteDataSourceProvider,
      Provider<ArticleGroupTypesRemoteDataSource> articleGroupTypesRemoteDataSourceProvider,
      Provider<VatGroupsRepository> vatGroupsRepositoryProvider,
      Provider<GetArticleImageUrisMapUseCase> getArticleImageUrisMapUseCaseProvider) {
    return new CodeListsModule_ProvideArticlesRepositoryFactory(defaultCoroutineDispatcherProvider, currencySymbolUseCaseProvider, codeListsLocalDataSourceProvider, codeListsSettingsDataSourceProvider, articlesRemoteDataSourceProvider, articleImageInfoRemoteDataSourceProvider, articleTypesRemoteDataSourceProvider, projectConfigProvider, serialNumberRepositoryProvider, measureUnitsRemoteDataSourceProvider, articleGroupsRemoteDataSourceProvider, articleGroupTypesRemoteDataSourceProvider, vatGroupsRepositoryProvider, getArticleImageUrisMapUseCaseProvider);
  }

  /**
   * Public path for callers that already hold the fourteen dependencies; it skips Providers
   * entirely and still applies the null check.
   */
  public static ArticlesRepository provideArticlesRepository(CoroutineDispatcher defaultCoroutineDispatcher,
      CurrencySymbolUseCase currencySymbolUseCase,
      CodeListsLocalDataSource codeListsLocalDataSource,
      CodeListsSettingsDataSource codeListsSettingsDataSource,
      ArticlesRemoteDataSource articlesRemoteDataSource,
      ArticleImageInfoRemoteDataSource articleImageInfoRemoteDataSource,
      ArticleTypesRemoteDataSource articleTypesRemoteDataSource, ProjectConfig projectConfig,
      SerialNumberRepository serialNumberRepository,
      MeasureUnitsRemoteDataSource measureUnitsRemoteDataSource,
      ArticleGroupsRemoteDataSource articleGroupsRemoteDataSource,
      ArticleGroupTypesRemoteDataSource articleGroupTypesRemoteDataSource,
      VatGroupsRepository vatGroupsRepository, GetArticleImageUrisMapUseCase getArticleImageUrisMapUseCase) {
    // CodeListsModule.INSTANCE supplies the module object, so no module reference is stored.
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideArticlesRepository(defaultCoroutineDispatcher, currencySymbolUseCase, codeListsLocalDataSource, codeListsSettingsDataSource, articlesRemoteDataSource, articleImageInfoRemoteDataSource, articleTypesRemoteDataSource, projectConfig, serialNumberRepository, measureUnitsRemoteDataSource, articleGroupsRemoteDataSource, articleGroupTypesRemoteDataSource, vatGroupsRepository, getArticleImageUrisMapUseCase));
  }
}
