/*
 * Exposes FilesRepository from Hilt's singleton component so ExportLogsWorker can fetch it through
 * EntryPointAccessors.
 */
package sk.aldatra.kit.provider.files.data

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import sk.aldatra.kit.provider.files.domain.FilesRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface ExportLogsWorkerEntryPoint {
    val filesRepository: FilesRepository
}
