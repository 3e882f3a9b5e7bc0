/*
 * Registers Hilt providers in the singleton component that build the documents repository and two
 * use cases from their dependencies. The search use case receives the DocumentsRepository bound
 * here, which is a DocumentsRepositoryImpl. The enabled check depends only on the serial number
 * and device repositories.
 */
package sk.aldatra.kit.provider.documents.di

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import dagger.Module
import dagger.Provides
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.device.domain.DeviceRepository
import sk.aldatra.kit.provider.documents.data.repository.DocumentsRepositoryImpl
import sk.aldatra.kit.provider.documents.domain.repository.DocumentsRepository
import sk.aldatra.kit.provider.documents.domain.usecase.IsExternalDocumentsSearchEnabledUseCase
import sk.aldatra.kit.provider.documents.domain.usecase.SearchExternalDocumentsUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource

@InstallIn(SingletonComponent::class)
@Module
object DocumentsModule {
    /**
     * Binds the repository interface to DocumentsRepositoryImpl, passing the config, serial number
     * repository and data source positionally. No scope annotation is present, so every injection
     * point gets a new instance.
     */
    @Provides
    fun provideDocumentsRepository(
        projectConfig: ProjectConfig,
        serialNumberRepository: SerialNumberRepository,
        documentsDataSource: DocumentsDataSource,
    ): DocumentsRepository = DocumentsRepositoryImpl(
        projectConfig,
        serialNumberRepository,
        documentsDataSource,
    )

    @Provides
    fun provideSearchExternalDocumentsUseCase(
        documentsRepository: DocumentsRepository,
    ): SearchExternalDocumentsUseCase = SearchExternalDocumentsUseCase(
        documentsRepository,
    )

    /**
     * Needs no documents repository, so whether search is enabled can be checked without the data
     * source.
     */
    @Provides
    fun provideIsExternalDocumentsSearchEnabledUseCase(
        serialNumberRepository: SerialNumberRepository,
        deviceRepository: DeviceRepository,
    ): IsExternalDocumentsSearchEnabledUseCase = IsExternalDocumentsSearchEnabledUseCase(
        serialNumberRepository,
        deviceRepository,
    )
}
