/*
 * Creates the FilesRepository from the serial number repository, project config, a FileSolver and
 * the remote files data source by delegating to FilesModule.INSTANCE.provideFilesRepository.
 * Providers are stored as given and only resolved inside get(), once per call, in constructor
 * order. The static create method wraps providers into a factory, while the static provide method
 * accepts already resolved values and throws if the module hands back null.
 */
package sk.aldatra.kit.provider.files.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.common.ProjectConfig;
import sk.aldatra.kit.provider.files.domain.FilesRepository;
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository;
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource;
import sk.aldatra.kit.tool.logging.file.FileSolver;

public final class FilesModule_ProvideFilesRepositoryFactory implements Factory<FilesRepository> {
  private final Provider<SerialNumberRepository> serialNumberRepositoryProvider;

  private final Provider<ProjectConfig> projectConfigProvider;

  /**
   * Supplies the FileSolver from the logging tool package, the only dependency here taken from
   * outside the provider packages.
   */
  private final Provider<FileSolver> fileSolverProvider;

  private final Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider;

  public FilesModule_ProvideFilesRepositoryFactory(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider, Provider<FileSolver> fileSolverProvider,
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider) {
    this.serialNumberRepositoryProvider = serialNumberRepositoryProvider;
    this.projectConfigProvider = projectConfigProvider;
    this.fileSolverProvider = fileSolverProvider;
    this.filesRemoteDataSourceProvider = filesRemoteDataSourceProvider;
  }

  @Override
  public FilesRepository get() {
    // Unlike the documents repository factory, the serial number repository comes before the
    // project config here, so arguments must follow this module method's own order.
    return provideFilesRepository(serialNumberRepositoryProvider.get(), projectConfigProvider.get(), fileSolverProvider.get(), filesRemoteDataSourceProvider.get());
  }

  public static FilesModule_ProvideFilesRepositoryFactory create(
      Provider<SerialNumberRepository> serialNumberRepositoryProvider,
      Provider<ProjectConfig> projectConfigProvider, Provider<FileSolver> fileSolverProvider,
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider) {
    return new FilesModule_ProvideFilesRepositoryFactory(serialNumberRepositoryProvider, projectConfigProvider, fileSolverProvider, filesRemoteDataSourceProvider);
  }

  public static FilesRepository provideFilesRepository(
      SerialNumberRepository serialNumberRepository, ProjectConfig projectConfig,
      FileSolver fileSolver, FilesRemoteDataSource filesRemoteDataSource) {
    // A null repository from the module raises an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideFilesRepository(serialNumberRepository, projectConfig, fileSolver, filesRemoteDataSource));
  }
}
