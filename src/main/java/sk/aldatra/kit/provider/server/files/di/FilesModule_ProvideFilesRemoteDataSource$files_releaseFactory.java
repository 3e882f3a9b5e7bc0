/*
 * Builds FilesRemoteDataSource for Dagger from three dependencies: an ApiClient, a separate ktor
 * HttpClient named downloadFileHttpClient, and a coroutine dispatcher. get() resolves all three
 * providers and hands the values to the static provide method. That method delegates to
 * FilesModule.INSTANCE and null-checks what comes back.
 */
package sk.aldatra.kit.provider.server.files.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import sk.aldatra.kit.provider.server.common.data.ApiClient;
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource;

public final class FilesModule_ProvideFilesRemoteDataSource$files_releaseFactory implements Factory<FilesRemoteDataSource> {
  private final Provider<ApiClient> apiClientProvider;

  /**
   * This is a separate provider from apiClientProvider, so the module receives both an ApiClient
   * and a plain ktor HttpClient as distinct arguments.
   */
  private final Provider<HttpClient> downloadFileHttpClientProvider;

  /**
   * The dispatcher comes from kotlinx.coroutines and is passed to the module method unchanged.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FilesModule_ProvideFilesRemoteDataSource$files_releaseFactory(
      Provider<ApiClient> apiClientProvider,
      Provider<HttpClient> downloadFileHttpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.apiClientProvider = apiClientProvider;
    this.downloadFileHttpClientProvider = downloadFileHttpClientProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FilesRemoteDataSource get() {
    // Java evaluates the arguments left to right: ApiClient first, then HttpClient, then the
    // dispatcher. If an earlier provider throws, the later ones are never asked.
    return provideFilesRemoteDataSource$files_release(apiClientProvider.get(), downloadFileHttpClientProvider.get(), ioDispatcherProvider.get());
  }

  public static FilesModule_ProvideFilesRemoteDataSource$files_releaseFactory create(
      Provider<ApiClient> apiClientProvider,
      Provider<HttpClient> downloadFileHttpClientProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FilesModule_ProvideFilesRemoteDataSource$files_releaseFactory(apiClientProvider, downloadFileHttpClientProvider, ioDispatcherProvider);
  }

  /**
   * Public and static, so it can be called directly with already-built dependencies. A null from
   * the module throws NullPointerException.
   */
  public static FilesRemoteDataSource provideFilesRemoteDataSource$files_release(
      ApiClient apiClient, HttpClient downloadFileHttpClient, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(FilesModule.INSTANCE.provideFilesRemoteDataSource$files_release(apiClient, downloadFileHttpClient, ioDispatcher));
  }
}
