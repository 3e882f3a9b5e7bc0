/*
 * Hilt module in the singleton component that binds the files domain interfaces to their data
 * implementations. The files repository gets the serial number, project configuration, file solver
 * and remote data source. The export scheduler gets only the application context. The auto logs
 * uploader combines an IO scope, remote settings, the upload settings use case and the scheduler
 * this module provides. No method here carries a scope annotation, so Hilt builds a new instance
 * for each injection request.
 */
package sk.aldatra.kit.provider.files.di

import sk.aldatra.kit.tool.common.di.IO

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.files.data.AutoLogsUploader
import sk.aldatra.kit.provider.files.data.ExportLogsSchedulerImpl
import sk.aldatra.kit.provider.files.data.FilesRepositoryImpl
import sk.aldatra.kit.provider.files.domain.ExportLogsScheduler
import sk.aldatra.kit.provider.files.domain.FilesRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.files.domain.FilesRemoteDataSource
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.synchronization.settings.domain.UploadSettingsUseCase
import sk.aldatra.kit.tool.logging.file.FileSolver

@InstallIn(SingletonComponent::class)
@Module
object FilesModule {

    @Provides
    fun provideFilesRepository(
        serialNumberRepository: SerialNumberRepository,
        projectConfig: ProjectConfig,
        fileSolver: FileSolver,
        filesRemoteDataSource: FilesRemoteDataSource,
    ): FilesRepository =
        FilesRepositoryImpl(
            serialNumberRepository = serialNumberRepository,
            projectConfig = projectConfig,
            fileSolver = fileSolver,
            filesRemoteDataSource = filesRemoteDataSource,
        )

    @Provides
    fun provideExportLogsScheduler(
        @ApplicationContext context: Context,
    ): ExportLogsScheduler =
        ExportLogsSchedulerImpl(appContext = context)

    @Provides
    fun provideAutoLogsUploader(
        @IO ioCoroutineScope: CoroutineScope,
        remoteSettingsRepository: RemoteSettingsRepository,
        exportLogsSchedulerImpl: ExportLogsScheduler,
        uploadSettingsUseCase: UploadSettingsUseCase,
    ): AutoLogsUploader =
        AutoLogsUploader(
            ioCoroutineScope,
            remoteSettingsRepository,
            exportLogsSchedulerImpl,
            uploadSettingsUseCase,
        )
}
