/*
 * Supplies the singleton file-logging objects through Hilt. The coroutine scope and file solver
 * are built first and then injected into the file logger. The logger's verbosity is read from the
 * remote logging-level setting only once, when the logger is first created.
 */
package com.zallador.a3pos.hilt

import dagger.hilt.components.SingletonComponent

import dagger.hilt.InstallIn

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import sk.aldatra.kit.provider.settings.remote.domain.RemoteSettingsRepository
import sk.aldatra.kit.provider.settings.remote.domain.model.RemoteSettingKey
import sk.aldatra.kit.tool.common.storage.StorageType
import sk.aldatra.kit.tool.logging.LogQuantity
import sk.aldatra.kit.tool.logging.file.FileLogger
import sk.aldatra.kit.tool.logging.file.FileSolver

@InstallIn(SingletonComponent::class)
@Module
object FileLoggingModule {

    @Provides
    @Singleton
    fun provideFileLogger(
        coroutineScope: CoroutineScope,
        fileSolver: FileSolver,
        remoteSettingsRepository: RemoteSettingsRepository,
    ): FileLogger {
        // This when has no else branch, so it maps each of the four setting options to the
        // matching LogQuantity. A new option would stop compiling until it is mapped here.
        val logQuantity = when (remoteSettingsRepository.loggingLevel) {
            RemoteSettingKey.LoggingLevel.Option.OFF -> LogQuantity.Off
            RemoteSettingKey.LoggingLevel.Option.CRITICAL -> LogQuantity.Critical
            RemoteSettingKey.LoggingLevel.Option.VERBOSE -> LogQuantity.Verbose
            RemoteSettingKey.LoggingLevel.Option.ALL -> LogQuantity.All
        }

        return FileLogger(
            logQuantity,
            coroutineScope,
            fileSolver,
        )
    }

    @Provides
    @Singleton
    fun provideFileLoggingSolver(@ApplicationContext applicationContext: Context): FileSolver {
        // storageType is set right after construction, before the solver reaches the logger, so
        // log files go to external storage.
        return FileSolver(applicationContext).apply {
            storageType = StorageType.EXTERNAL
        }
    }

    /**
     * SupervisorJob stops one failed child coroutine from cancelling the rest of the scope.
     * Dispatchers.IO keeps file work off the main thread. provideFileLogger receives this
     * unqualified CoroutineScope binding.
     */
    @Provides
    @Singleton
    fun provideFileLoggingCoroutineScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
}
