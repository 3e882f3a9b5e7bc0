/*
 * Hilt module that wires the activation feature into the singleton component. It builds a settings
 * data source on SettingsBuilder and the IO dispatcher, and a repository that combines that source
 * with ActivationsDataSource. It also provides the init use case, fed by ProjectConfig, and a pid
 * resolver. None of the providers carries a scope annotation, so every injection request
 * constructs a fresh object.
 */
package sk.aldatra.kit.provider.activations.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import sk.aldatra.kit.provider.activations.data.ActivationsPidResolverImpl
import sk.aldatra.kit.provider.activations.data.ActivationsRepositoryImpl
import sk.aldatra.kit.provider.activations.data.ActivationsSettingsDataSource
import sk.aldatra.kit.provider.activations.domain.ActivationsPidResolver
import sk.aldatra.kit.provider.activations.domain.ActivationsRepository
import sk.aldatra.kit.provider.activations.domain.usecases.InitActivationUseCase
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.server.activations.data.ActivationsDataSource
import sk.aldatra.kit.tool.settings.SettingsBuilder

@InstallIn(SingletonComponent::class)
@Module
object ActivationsModule {

    @Provides
    fun provideActivationsSettingsDataSource(
        settingsBuilder: SettingsBuilder,
        @IO ioCoroutineDispatcher: CoroutineDispatcher
    ): ActivationsSettingsDataSource {
        return ActivationsSettingsDataSource(
            settingsBuilder = settingsBuilder,
            ioCoroutineDispatcher = ioCoroutineDispatcher
        )
    }

    @Provides
    fun provideActivationsRepository(
        activationsDataSource: ActivationsDataSource,
        activationsSettingsDataSource: ActivationsSettingsDataSource
    ): ActivationsRepository {
        return ActivationsRepositoryImpl(
            activationsDataSource = activationsDataSource,
            activationsSettingsDataSource = activationsSettingsDataSource
        )
    }

    /**
     * The use case depends only on the ActivationsRepository interface, so it is bound to
     * ActivationsRepositoryImpl solely through this module.
     */
    @Provides
    fun provideInitActivationUseCase(
        activationsRepository: ActivationsRepository,
        projectConfig: ProjectConfig
    ): InitActivationUseCase {
        return InitActivationUseCase(
            activationsRepository = activationsRepository,
            projectConfig = projectConfig
        )
    }

    /**
     * Because the settings binding is unscoped, this resolver and the repository each receive a
     * separate ActivationsSettingsDataSource instance.
     */
    @Provides
    fun provideActivationsPidResolver(
        projectConfig: ProjectConfig,
        activationsSettingsDataSource: ActivationsSettingsDataSource
    ): ActivationsPidResolver {
        return ActivationsPidResolverImpl(
            projectConfig = projectConfig,
            activationsSettingsDataSource = activationsSettingsDataSource
        )
    }

}
