/*
 * Supplies a UsersRepository to a Dagger graph from the code-lists local and settings sources, the
 * serial number repository, a users remote source and the project config, all passed to
 * CodeListsModule's provideUsersRepository. Unlike the other repository factories here, it takes
 * no coroutine dispatcher, and its parameter order begins with the local source. Nothing is
 * resolved until get, which resolves each provider and sends the values through the static
 * method's null check.
 */
package sk.aldatra.kit.provider.codelists.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.codelists.common.data.CodeListsLocalDataSource;
import sk.aldatra.kit.provider.codelists.common.data.CodeListsSettingsDataSource;
import sk.aldatra.kit.provider.codelists.users.domain.UsersRepository;
import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.codelists.users.data.UsersRemoteDataSource;

/**
 * No instance is memoized, so every get asks the module for a repository again with freshly
 * resolved dependencies.
 */
public final class CodeListsModule_ProvideUsersRepositoryFactory implements Factory<UsersRepository> {
  /**
   * Providers are kept exactly as passed. A null one is only detected when get calls it and a
   * NullPointerException is thrown.
   */
  private final Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider;

  private final Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider;

  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<UsersRemoteDataSource> usersRemoteDataSourceProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  public CodeListsModule_ProvideUsersRepositoryFactory(
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<UsersRemoteDataSource> usersRemoteDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    this.codeListsLocalDataSourceProvider = codeListsLocalDataSourceProvider;
    this.codeListsSettingsDataSourceProvider = codeListsSettingsDataSourceProvider;
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.usersRemoteDataSourceProvider = usersRemoteDataSourceProvider;
    this.projectConfigProvider = projectConfigProvider;
  }

  @Override
  public UsersRepository get() {
    // Arguments are resolved left to right: local source, settings source, serial number
    // repository, users remote source, then config. This is the module method's own parameter
    // order.
    return provideUsersRepository(codeListsLocalDataSourceProvider.get(), codeListsSettingsDataSourceProvider.get(), serialNumberRepositoryProvider.get(), usersRemoteDataSourceProvider.get(), projectConfigProvider.get());
  }

  /**
   * Builds the same factory as the constructor, with the providers in the identical order.
   */
  public static CodeListsModule_ProvideUsersRepositoryFactory create(
      Provider<CodeListsLocalDataSource> codeListsLocalDataSourceProvider,
      Provider<CodeListsSettingsDataSource> codeListsSettingsDataSourceProvider,
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<UsersRemoteDataSource> usersRemoteDataSourceProvider,
      Provider<ProjectConfig> projectConfigProvider) {
    return new CodeListsModule_ProvideUsersRepositoryFactory(codeListsLocalDataSourceProvider, codeListsSettingsDataSourceProvider, serialNumberRepositoryProvider, usersRemoteDataSourceProvider, projectConfigProvider);
  }

  /**
   * Callable without a factory when all five dependencies are already available. It forwards them
   * unchanged to the module's INSTANCE.
   */
  public static UsersRepository provideUsersRepository(
      CodeListsLocalDataSource codeListsLocalDataSource,
      CodeListsSettingsDataSource codeListsSettingsDataSource,
      SerialNumberRepository serialNumberRepository,
      UsersRemoteDataSource usersRemoteDataSource, ProjectConfig projectConfig) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers always receive a usable repository or an exception.
    return Preconditions.checkNotNullFromProvides(CodeListsModule.INSTANCE.provideUsersRepository(codeListsLocalDataSource, codeListsSettingsDataSource, serialNumberRepository, usersRemoteDataSource, projectConfig));
  }
}
