/*
 * Registers with Hilt's singleton component how to build an ArticleGroupTypesRemoteDataSource from
 * the injected ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.articleGroupsTypes.data.ArticleGroupTypesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object ArticleGroupTypesModule {

    /**
     * With no scope annotation, Hilt runs this for every injection, so each consumer gets its own
     * instance wrapping whatever ApiClient the graph supplies.
     */
    @Provides
    fun provideArticleGroupTypesRemoteDataSource(
        apiClient: ApiClient
    ): ArticleGroupTypesRemoteDataSource {
        return ArticleGroupTypesRemoteDataSource(apiClient)
    }
}
