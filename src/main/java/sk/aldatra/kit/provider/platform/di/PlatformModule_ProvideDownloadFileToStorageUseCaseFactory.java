/*
 * Dagger factory that assembles a DownloadFileToStorageUseCase from four dependencies:
 * storage-space check, remote files data source, local-file existence check and remote file-size
 * lookup. create stores the four providers. Each get resolves all of them and passes the results
 * to the static provide method, which delegates to PlatformModule.INSTANCE and rejects a null
 * result. The provide method can also be called with ready-made instances, bypassing the
 * providers.
 */
package sk.aldatra.kit.provider.platform.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import sk.aldatra.kit.provider.platform.config.domain.usecase.DoesLocalFileExistUseCase;
import sk.aldatra.kit.provider.platform.config.domain.usecase.DownloadFileToStorageUseCase;
import sk.aldatra.kit.provider.platform.information.domain.IsAvailableSpaceInStorageUseCase;
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource;
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformModule_ProvideDownloadFileToStorageUseCaseFactory implements Factory<DownloadFileToStorageUseCase> {
  // Providers are held rather than instances, so each dependency is resolved lazily at get time
  // and follows whatever scope the graph gives it.
  private final Provider<IsAvailableSpaceInStorageUseCase> isAvailableSpaceInStorageUseCaseProvider;

  private final Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider;

  private final Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider;

  private final Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider;

  public PlatformModule_ProvideDownloadFileToStorageUseCaseFactory(
      Provider<IsAvailableSpaceInStorageUseCase> isAvailableSpaceInStorageUseCaseProvider,
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider,
      Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider,
      Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider) {
    this.isAvailableSpaceInStorageUseCaseProvider = isAvailableSpaceInStorageUseCaseProvider;
    this.filesRemoteDataSourceProvider = filesRemoteDataSourceProvider;
    this.doesLocalFileExistUseCaseProvider = doesLocalFileExistUseCaseProvider;
    this.getRemoteFileSizeUseCaseProvider = getRemoteFileSizeUseCaseProvider;
  }

  @Override
  public DownloadFileToStorageUseCase get() {
    // Arguments must keep the same order as the provide method's parameters; swapping them would
    // not compile, since every argument has a distinct type.
    return provideDownloadFileToStorageUseCase(isAvailableSpaceInStorageUseCaseProvider.get(), filesRemoteDataSourceProvider.get(), doesLocalFileExistUseCaseProvider.get(), getRemoteFileSizeUseCaseProvider.get());
  }

  public static PlatformModule_ProvideDownloadFileToStorageUseCaseFactory create(
      Provider<IsAvailableSpaceInStorageUseCase> isAvailableSpaceInStorageUseCaseProvider,
      Provider<FilesRemoteDataSource> filesRemoteDataSourceProvider,
      Provider<DoesLocalFileExistUseCase> doesLocalFileExistUseCaseProvider,
      Provider<GetRemoteFileSizeUseCase> getRemoteFileSizeUseCaseProvider) {
    // Takes the providers in the same order as the constructor, which the generated component
    // relies on when wiring this factory.
    return new PlatformModule_ProvideDownloadFileToStorageUseCaseFactory(isAvailableSpaceInStorageUseCaseProvider, filesRemoteDataSourceProvider, doesLocalFileExistUseCaseProvider, getRemoteFileSizeUseCaseProvider);
  }

  public static DownloadFileToStorageUseCase provideDownloadFileToStorageUseCase(
      IsAvailableSpaceInStorageUseCase isAvailableSpaceInStorageUseCase,
      FilesRemoteDataSource filesRemoteDataSource,
      DoesLocalFileExistUseCase doesLocalFileExistUseCase,
      GetRemoteFileSizeUseCase getRemoteFileSizeUseCase) {
    // checkNotNullFromProvides throws if the module's provider method returns null.
    return Preconditions.checkNotNullFromProvides(PlatformModule.INSTANCE.provideDownloadFileToStorageUseCase(isAvailableSpaceInStorageUseCase, filesRemoteDataSource, doesLocalFileExistUseCase, getRemoteFileSizeUseCase));
  }
}
