/*
 * Provides UsersRemoteDataSource to the Hilt singleton component by handing it the injected
 * ApiClient.
 */
package sk.aldatra.kit.provider.server.codelists.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.server.codelists.users.data.UsersRemoteDataSource
import sk.aldatra.kit.provider.server.common.data.ApiClient

@InstallIn(SingletonComponent::class)
@Module
object UsersModule {

    /**
     * Runs once per injection, since the provider carries no scope annotation.
     */
    @Provides
    fun provideUsersRemoteDataSource(
        apiClient: ApiClient
    ): UsersRemoteDataSource {
        return UsersRemoteDataSource(apiClient)
    }
}
