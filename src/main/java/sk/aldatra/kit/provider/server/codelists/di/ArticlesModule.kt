/*
 * Lets Hilt inject ArticlesRemoteDataSource anywhere in the singleton component by constructing it
 * around the provided ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.articles.data.ArticlesRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object ArticlesModule {

    /**
     * Called once per injection because no scope is declared here.
     */
    @Provides
    fun provideArticlesRemoteDataSource(
        apiClient: ApiClient
    ): ArticlesRemoteDataSource {
        return ArticlesRemoteDataSource(apiClient)
    }
}
