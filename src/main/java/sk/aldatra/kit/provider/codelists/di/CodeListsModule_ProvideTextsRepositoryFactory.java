/*
 * Provides a TextTypesRepository to a Dagger graph through CodeListsModule's
 * provideTextsRepository, which receives six dependencies. The constructor and create only keep
 * the six providers. Each get resolves them all in declaration order and passes them to the static
 * provide method, which lets the module's result through only when it is non-null. The static
 * method can also be called on its own when the dependencies are already at hand.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;
import sk.aldatra.kit.provider.codelists.texts.domain.TextTypesRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.texts.data.TextsRemoteDataSource;

/**
 * The factory keeps no built repository. Each get runs the module method afresh, so any sharing of
 * one instance across injection sites depends on what that method returns.
 */
public final class CodeListsModule_ProvideTextsRepositoryFactory implements Factory<TextTypesRepository> {
  /**
   * None of the provider fields is checked when stored. A null one surfaces as a
   * NullPointerException during get.
   */
  private final Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider;

  private final Provider<TextsRemoteDataSource> textsRemoteDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  /**
   * The sixth dependency, the settings source, is resolved last in get.
   */
  private final Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider;

  public CodeListsModule_ProvideTextsRepositoryFactory(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<TextsRemoteDataSource> textsRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    this.defaultCoroutineDispatcherProvider = defaultCoroutineDispatcherProvider;
    this.textsRemoteDataSourceProvider = textsRemoteDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
    this.codeListsSettingsDataSourceProvider = codeListsSettingsDataSourceProvider;
  }

  @Override
  public TextTypesRepository get() {
    // Left-to-right evaluation resolves the dispatcher, the texts remote source, the serial number
    // repository, the config, the local source and the settings source in that order. This matches
    // the module method's parameters.
    return provideTextsRepository(defaultCoroutineDispatcherProvider.get(), textsRemoteDataSourceProvider.get(), serialNumberRepositoryProvider.get(), projectConfigProvider.get(), codeListsLocalDataSourceProvider.get(), codeListsSettingsDataSourceProvider.get());
  }

  /**
   * Static equivalent of the constructor with the same six providers in the same order, and no
   * lookups happen here.
   */
  public static CodeListsModule_ProvideTextsRepositoryFactory create(
      Provider<CoroutineDispatcher> defaultCoroutineDispatcherProvider,
      Provider<TextsRemoteDataSource> textsRemoteDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider,
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider) {
    return new CodeListsModule_ProvideTextsRepositoryFactory(defaultCoroutineDispatcherProvider, textsRemoteDataSourceProvider, serialNumberRepositoryProvider, projectConfigProvider, codeListsLocalDataSourceProvider, codeListsSettingsDataSourceProvider);
  }

  /**
   * Returns TextTypesRepository even though the method and factory are named after texts. Its six
   * arguments go unchanged to the module's INSTANCE.
   */
  public static TextTypesRepository provideTextsRepository(
      CoroutineDispatcher defaultCoroutineDispatcher,
      TextsRemoteDataSource textsRemoteDataSource,
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      CodeListsLocalDataSource codeListsLocalDataSource,
      CodeListsSettingsDataSource codeListsSettingsDataSource) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than passing null on.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideTextsRepository(defaultCoroutineDispatcher, textsRemoteDataSource, serialNumberRepository, projectConfig, codeListsLocalDataSource, codeListsSettingsDataSource));
  }
}
