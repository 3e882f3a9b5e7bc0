/*
 * Adds to Hilt's singleton component the recipe for an ArticleImageInfoRemoteDataSource, built
 * from the graph's ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.image.data.ArticleImageInfoRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object ArticlesImageInfoModule {

    /**
     * Unscoped provider: each consumer that injects this type receives a separate instance.
     */
    @Provides
    fun provideArticleImageInfoRemoteDataSource(
        apiClient: ApiClient
    ): ArticleImageInfoRemoteDataSource {
        return ArticleImageInfoRemoteDataSource(apiClient)
    }
}
