/*
 * Hilt module that builds the distribution feature's repository, use cases and updater from their
 * dependencies and binds each one to the singleton component. Dagger wires the graph by return
 * type. The DistributionRepository from provideDistributionRepository goes to the five document
 * use cases and to the updater. IsEnterDesignationEnabledUseCase feeds
 * IsDesignationInputRequiredUseCase, and GetDesignationUseCase feeds the updater. Dagger must find
 * bindings for the inputs this module only consumes, such as SerialNumberRepository,
 * ProjectConfig, the remote and local data sources, RemoteSettingsRepository and AuthRepository.
 * Declaration order does not matter, because Dagger resolves dependencies itself.
 */
package sk.aldatra.kit.provider.distribution.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.auth.domain.AuthRepository
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionSettingsLocalDataSource
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.distribution.data.DistributionUpdaterImpl
import sk.aldatra.kit.provider.distribution.data.repository.DistributionRepositoryImpl
import sk.aldatra.kit.provider.distribution.domain.DistributionUpdater
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.distribution.domain.usecase.CancelDistributionDocumentUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.DeleteDistributionDocumentUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.GetAllDistributionDocumentsUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDesignationUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDistributionDocumentUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.IsDesignationInputRequiredUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.IsEnterDesignationEnabledUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.ReleaseDistributionDocumentUseCase
import sk.aldatra.kit.provider.distribution.domain.usecase.UpdateDesignationUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository

/**
 * Installing in SingletonComponent makes these bindings visible app-wide. No provider carries a
 * scope annotation, though, so instances are not shared: each injection runs the provider again.
 */
@InstallIn(SingletonComponent::class)
@Module
object DistributionModule {

    /**
     * Each call builds a new DistributionRepositoryImpl, so any state it holds belongs to one
     * injection and is not shared between the use cases and the updater.
     */
    @Provides
    fun provideDistributionRepository(
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        distributionRemoteDataSource: DistributionRemoteDataSource,
        distributionLocalDataSource: DistributionLocalDataSource,
    ): DistributionRepository =
        DistributionRepositoryImpl(
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            distributionRemoteDataSource = distributionRemoteDataSource,
            distributionLocalDataSource = distributionLocalDataSource,
        )

    /**
     * The document use cases below all wrap only the repository, and each one gets its own
     * repository object from a fresh provideDistributionRepository call.
     */
    @Provides
    fun provideGetAllDistributionDocumentsUseCase(
        distributionRepository: DistributionRepository,
    ): GetAllDistributionDocumentsUseCase =
        GetAllDistributionDocumentsUseCase(
            distributionRepository = distributionRepository,
        )

    @Provides
    fun provideGetDistributionDocumentUseCase(
        distributionRepository: DistributionRepository,
    ): GetDistributionDocumentUseCase =
        GetDistributionDocumentUseCase(
            distributionRepository = distributionRepository,
        )

    @Provides
    fun provideDeleteDistributionDocumentUseCase(
        distributionRepository: DistributionRepository,
    ): DeleteDistributionDocumentUseCase =
        DeleteDistributionDocumentUseCase(
            distributionRepository = distributionRepository,
        )

    @Provides
    fun provideReleaseDistributionDocumentUseCase(
        distributionRepository: DistributionRepository,
    ): ReleaseDistributionDocumentUseCase =
        ReleaseDistributionDocumentUseCase(
            distributionRepository = distributionRepository,
        )

    /**
     * Cancel, release and delete each take the repository as their sole input, just like the two
     * getters above.
     */
    @Provides
    fun provideCancelDistributionDocumentUseCase(
        distributionRepository: DistributionRepository,
    ): CancelDistributionDocumentUseCase =
        CancelDistributionDocumentUseCase(
            distributionRepository = distributionRepository,
        )

    /**
     * IsDesignationInputRequiredUseCase below depends on this binding, so removing it breaks
     * compilation of the Dagger graph.
     */
    @Provides
    fun provideIsEnterDesignationEnabledUseCase(
        remoteSettingsRepository: RemoteSettingsRepository,
    ): IsEnterDesignationEnabledUseCase =
        IsEnterDesignationEnabledUseCase(
            remoteSettingsRepository = remoteSettingsRepository,
        )

    /**
     * The method name differs from the returned type. Dagger keys the binding on the return type
     * IsDesignationInputRequiredUseCase, so the method name has no effect on injection, and a
     * second provider of that type would be a duplicate-binding error.
     */
    @Provides
    fun provideIsManualDesignationInputRequired(
        distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
        isEnterDesignationEnabledUseCase: IsEnterDesignationEnabledUseCase,
    ): IsDesignationInputRequiredUseCase =
        IsDesignationInputRequiredUseCase(
            distributionSettingsLocalDataSource = distributionSettingsLocalDataSource,
            isEnterDesignationEnabledUseCase = isEnterDesignationEnabledUseCase,
        )

    /**
     * Combines remote settings, local distribution settings and auth. provideDistributionUpdater
     * reaches this same provider through its GetDesignationUseCase parameter.
     */
    @Provides
    fun provideGetDesignationUseCase(
        remoteSettingsRepository: RemoteSettingsRepository,
        distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
        authRepository: AuthRepository,
    ): GetDesignationUseCase =
        GetDesignationUseCase(
            remoteSettingsRepository = remoteSettingsRepository,
            distributionSettingsLocalDataSource = distributionSettingsLocalDataSource,
            authRepository = authRepository,
        )

    /**
     * Takes DistributionSettingsLocalDataSource, the same input as the two designation use cases
     * above.
     */
    @Provides
    fun provideUpdateDesignationUseCase(
        distributionSettingsLocalDataSource: DistributionSettingsLocalDataSource,
    ): UpdateDesignationUseCase =
        UpdateDesignationUseCase(
            distributionSettingsLocalDataSource = distributionSettingsLocalDataSource,
        )

    /**
     * Receives both the raw data sources and a DistributionRepository built from those same
     * bindings. Because the providers are unscoped, that repository is a separate object from the
     * ones inside the use cases.
     */
    @Provides
    fun provideDistributionUpdater(
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        distributionRemoteDataSource: DistributionRemoteDataSource,
        distributionLocalDataSource: DistributionLocalDataSource,
        distributionRepository: DistributionRepository,
        getDesignationUseCase: GetDesignationUseCase,
    ): DistributionUpdater =
        DistributionUpdaterImpl(
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            distributionRemoteDataSource = distributionRemoteDataSource,
            distributionLocalDataSource = distributionLocalDataSource,
            distributionRepository = distributionRepository,
            getDesignationUseCase = getDesignationUseCase,
        )
}
