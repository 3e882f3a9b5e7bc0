/*
 * Provides GetRemoteFileSizeUseCase to Dagger on top of FilesRemoteDataSource. get() resolves that
 * data source from its provider and passes it to the static provide method, which asks
 * FilesModule.INSTANCE for the use case and null-checks it.
 */
package sk.aldatra.kit.provider.server.files.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource;
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase;

public final class FilesModule_ProvideGetRemoteFileSizeUseCase$files_releaseFactory implements Factory<GetRemoteFileSizeUseCase> {
  /**
   * This holds a provider of the data source, not an instance, so the data source is requested
   * only when get() runs and never at construction.
   */
  private final Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider;

  public FilesModule_ProvideGetRemoteFileSizeUseCase$files_releaseFactory(
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider) {
    this.filesRemoteDataSourceProvider = filesRemoteDataSourceProvider;
  }

  @Override
  public GetRemoteFileSizeUseCase get() {
    return provideGetRemoteFileSizeUseCase$files_release(filesRemoteDataSourceProvider.get());
  }

  public static FilesModule_ProvideGetRemoteFileSizeUseCase$files_releaseFactory create(
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider) {
    return new FilesModule_ProvideGetRemoteFileSizeUseCase$files_releaseFactory(filesRemoteDataSourceProvider);
  }

  public static GetRemoteFileSizeUseCase provideGetRemoteFileSizeUseCase$files_release(
      FilesRemoteDataSource filesRemoteDataSource) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideGetRemoteFileSizeUseCase$files_release(filesRemoteDataSource));
  }
}
