/*
 * Tells Hilt, in the application-wide singleton component, how to create an
 * ArticleGroupsRemoteDataSource from an injected ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.articleGroups.data.ArticleGroupsRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object ArticleGroupsModule {

    /**
     * No scope annotation is present, so every request for this type builds a fresh data source.
     */
    @Provides
    fun provideArticleGroupsRemoteDataSource(
        apiClient: ApiClient
    ): ArticleGroupsRemoteDataSource {
        return ArticleGroupsRemoteDataSource(apiClient)
    }
}
