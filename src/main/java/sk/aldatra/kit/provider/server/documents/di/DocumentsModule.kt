/*
 * Binds the documents data source in Hilt's application-wide component, so injecting
 * DocumentsDataSource yields a DocumentsDataSourceImpl built on the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.documents.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.common.data.ApiClient
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource
import sk.aldatra.kit.provider.server.documents.DocumentsDataSourceImpl

@InstallIn(SingletonComponent::class)
@Module
internal object DocumentsModule {

    /**
     * The provider has no scope annotation, so Dagger builds a new instance for each injection.
     */
    @Provides
    fun provideDocumentsDataSourceImpl(apiClient: ApiClient): DocumentsDataSource =
        DocumentsDataSourceImpl(apiClient)
}
