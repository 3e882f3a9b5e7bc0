/*
 * Downloads the distribution documents for this device from the server and either stores them
 * locally or reports a conflict with documents already stored. updateDocuments gets the
 * designation, builds a request from the device type and serial number, and passes any successful
 * list to handleDownloadedDocuments, which keeps it in cachedUnresolvedDocuments. If local
 * documents exist, it returns Conflict, and the caller settles it with resolveConflict, which
 * works on that same cached list. Otherwise the merge runs at once. Status updates are always
 * written before any deletion or insertion.
 */
package sk.aldatra.kit.provider.distribution.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.distribution.domain.DistributionUpdater
import sk.aldatra.kit.provider.distribution.domain.UpdateResult
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.UpdateStatus
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.distribution.domain.usecase.GetDesignationUseCase
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource
import sk.aldatra.kit.provider.server.distribution.model.DistributionDocumentDto
import sk.aldatra.kit.provider.server.distribution.model.GetDistributionDocumentsRequestDto
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DistributionUpdaterImpl(
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val distributionRemoteDataSource: DistributionRemoteDataSource,
    private val distributionLocalDataSource: DistributionLocalDataSource,
    private val distributionRepository: DistributionRepository,
    private val getDesignationUseCase: GetDesignationUseCase,
) : DistributionUpdater {

    private val log by lazy { Logging("DistributionUpdaterImpl") }
    private val mutex = Mutex()
    /**
     * Carries the latest download from updateDocuments to resolveConflict and is replaced on each
     * successful download. Because it starts empty, REPLACE before any download marks and deletes
     * the existing documents but inserts nothing.
     */
    private var cachedUnresolvedDocuments = listOf<DistributionDocumentDto>()

    override suspend fun updateDocuments(): UpdateResult {
        val designation = getDesignationUseCase().firstOrNull()
        // Any result that successOrNull does not turn into a list, such as a failed download,
        // gives DownloadFailed.
        return getNewDocumentsFromServer(designation).successOrNull()?.let {
            handleDownloadedDocuments(it)
        } ?: UpdateResult.DownloadFailed
    }

    private suspend fun getNewDocumentsFromServer(designation: String?): Flow<Resource<List<DistributionDocumentDto>, FailureType>> {
        return flow {
            // The request is built only inside the serial number callback, so the designation may
            // still be null when sent.
            serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
                val params = GetDistributionDocumentsRequestDto(
                    projectConfig.deviceType,
                    serialNumber,
                    designation,
                )
                // Every emission of the remote flow, including Loading, is passed on unchanged.
                distributionRemoteDataSource.getDocuments(params).collect(this@flow::emit)
            }
        }.catch {
            // Exceptions thrown upstream become a network failure value, so the caller sees a
            // Failure and never the exception.
            emit(Resource.Failure(FailureType.Network.General(it)))
        }.onEach { result ->
            when (result) {
                is Resource.Failure -> log { Event.Info.Critical("Failed to download new distribution documents: [${result.type}].") }
                is Resource.Success -> log { Event.Info.Verbose("${result.data.size} distribution documents were downloaded from server.") }
                // Loading is neither logged nor filtered out here.
                Resource.Loading -> Unit
            }
        }
    }

    private suspend fun handleDownloadedDocuments(downloadedDocuments: List<DistributionDocumentDto>): UpdateResult {
        // The lock covers only this assignment. The reads below happen outside it.
        mutex.withLock {
            cachedUnresolvedDocuments = downloadedDocuments
        }

        val newDocumentsCount = cachedUnresolvedDocuments.size

        // An empty download leaves the local store untouched, but the cache has already been
        // emptied, so a later MERGE inserts nothing.
        if (newDocumentsCount == 0) {
            return UpdateResult.NoDocumentsFound
        }

        val existingDocuments = distributionRepository.getAllDocuments().firstOrNull().orEmpty()

        // With 3 new and 5 existing documents, this returns Conflict(3, 5) and nothing is written
        // until resolveConflict is called.
        return if (existingDocuments.isNotEmpty()) {
            val existingDocumentsCount = existingDocuments.size
            log {
                Event.Info.Verbose(
                    "Conflict: $newDocumentsCount new documents vs. " +
                            "$existingDocumentsCount existing documents."
                )
            }
            UpdateResult.Conflict(
                newDocumentsCount,
                existingDocumentsCount,
            )
        } else {
            mergeDocuments(forceReplace = false)
        }
    }

    override suspend fun resolveConflict(resolution: DistributionUpdater.ConflictResolution): UpdateResult =
        when (resolution) {
            // REPLACE marks and deletes the existing documents before inserting. MERGE only adds
            // the cached ones.
            DistributionUpdater.ConflictResolution.REPLACE -> mergeDocuments(forceReplace = true)
            DistributionUpdater.ConflictResolution.MERGE -> mergeDocuments(forceReplace = false)
        }

    private suspend fun mergeDocuments(forceReplace: Boolean): UpdateResult {
        val allToBeUpdated = mutableListOf<Pair<DistributionDocument.Id, UpdateStatus>>()

        // Existing documents are marked READY_TO_DOWNLOAD before they are deleted further down.
        if (forceReplace) {
            val existingDocs = distributionRepository.getAllDocuments().firstOrNull().orEmpty()
                .map { it.id to UpdateStatus.READY_TO_DOWNLOAD }
            allToBeUpdated.addAll(existingDocs)
        }
        val newDocuments = cachedUnresolvedDocuments
        val newDocumentsCount = newDocuments.size

        log { Event.Info.Verbose("Inserting $newDocumentsCount new distribution documents into the local database.") }
        // For REPLACE with 5 existing and 3 new documents, the list holds 8 pairs: 5
        // READY_TO_DOWNLOAD, then 3 DOWNLOADED keyed by uId.
        allToBeUpdated.addAll(
            newDocuments.map { DistributionDocument.Id(it.uId) to UpdateStatus.DOWNLOADED }
        )
        // If the status update fails, the method returns MergeFailed before any deletion or
        // insertion, so stored documents stay as they were.
        distributionRepository.updateDistributionStatus(
            allToBeUpdated,
        ).successOrNull() ?: return UpdateResult.MergeFailed

        if (forceReplace) {
            log { Event.Info.Verbose("Removing all existing documents from local database.") }
            // The result of the deletion is not checked. Insertion follows regardless.
            distributionRepository.deleteAllDocuments()
        }
        insertCachedDocuments()
        return UpdateResult.DocumentsInserted(
            newDocumentsCount,
        )
    }

    /**
     * Each cached DTO becomes a document entity. Its items, where null is treated as an empty
     * list, become item entities tied to that document's id.
     */
    private suspend fun insertCachedDocuments() {
        distributionLocalDataSource.insertAllDocuments(
            cachedUnresolvedDocuments.associateWith {
                it.items.orEmpty()
            }.mapKeys {
                it.key.toDistributionDocumentEntity()
            }.mapValues {
                it.value.map { item -> item.toDistributionDocumentEntity(it.key.id) }
            }
        )
    }
}
