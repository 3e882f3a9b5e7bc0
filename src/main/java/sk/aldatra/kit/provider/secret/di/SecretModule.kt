/*
 * Hilt module in the singleton component that backs both SecretRepository and ApiKeyProvider with
 * SecretRepositoryImpl built from the injected ProjectConfig.
 */
package sk.aldatra.kit.provider.secret.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.secret.data.SecretRepositoryImpl
import sk.aldatra.kit.provider.secret.domain.SecretRepository
import sk.aldatra.kit.provider.server.common.data.ApiKeyProvider

@InstallIn(SingletonComponent::class)
@Module
object SecretModule {

    @Provides
    fun provideSecretRepository(projectConfig: ProjectConfig): SecretRepository =
        SecretRepositoryImpl(projectConfig)

    /**
     * These bindings have no scope, so each injection gets a new instance, but every instance
     * returns the same configured key.
     */
    @Provides
    fun provideApiKeyProvider(projectConfig: ProjectConfig): ApiKeyProvider =
        SecretRepositoryImpl(projectConfig)
}
