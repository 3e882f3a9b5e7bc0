/*
 * Gives Hilt's singleton component a factory that turns the injected ApiClient into an
 * ArticleTypesRemoteDataSource.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.articletypes.data.ArticleTypesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object ArticleTypesModule {

    /**
     * Hilt resolves ApiClient first; without a scope, this runs again for each injection site.
     */
    @Provides
    fun provideArticleTypesRemoteDataSource(
        apiClient: ApiClient
    ): ArticleTypesRemoteDataSource {
        return ArticleTypesRemoteDataSource(apiClient)
    }
}
