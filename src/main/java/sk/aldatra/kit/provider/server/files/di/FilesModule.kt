/*
 * Hilt module in the singleton component that builds the file data source and the file-size use
 * case. FilesRemoteDataSourceImpl gets the ApiClient, the injected HttpClient and the dispatcher
 * qualified with @IO. GetRemoteFileSizeUseCase then gets the FilesRemoteDataSource bound here.
 * Neither provider is scoped, so each injection builds a new instance.
 */
package sk.aldatra.kit.provider.server.files.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides

import io.ktor.client.HttpClient

import kotlinx.coroutines.CoroutineDispatcher

import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.files.data.FilesRemoteDataSourceImpl
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.provider.server.files.domain.GetRemoteFileSizeUseCase

@InstallIn(SingletonComponent::class)
@Module
object FilesModule {

    /**
     * The HttpClient is requested without a qualifier, so the graph's unqualified HttpClient
     * binding serves both size and download requests.
     */
    @Provides
    internal fun provideFilesRemoteDataSource(
        apiClient: ApiClient,
        downloadFileHttpClient: HttpClient,
        @IO ioDispatcher: CoroutineDispatcher
    ): FilesRemoteDataSource {
        return FilesRemoteDataSourceImpl(
            apiClient = apiClient,
            httpClient = downloadFileHttpClient,
            ioDispatcher = ioDispatcher
        )
    }

    @Provides
    internal fun provideGetRemoteFileSizeUseCase(
        filesRemoteDataSource: FilesRemoteDataSource
    ): GetRemoteFileSizeUseCase {
        return GetRemoteFileSizeUseCase(filesRemoteDataSource = filesRemoteDataSource)
    }

}
