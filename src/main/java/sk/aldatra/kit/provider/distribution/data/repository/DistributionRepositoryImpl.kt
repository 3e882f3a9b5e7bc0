/*
 * Exposes distribution documents and their items from local storage as flows of domain models,
 * converting each emitted entity, and passes deletes straight through to local storage. Status
 * updates go the other way. The device serial number is fetched first. It is then combined with
 * the configured device type and the mapped per-document statuses into one request to the remote
 * source, whose results are re-emitted. Exceptions thrown in that flow become network failures,
 * and every failure or success is logged.
 */
package sk.aldatra.kit.provider.distribution.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.distribution.data.toDistributionDocument
import sk.aldatra.kit.provider.distribution.data.toDistributionItem
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.DistributionItem
import sk.aldatra.kit.provider.distribution.domain.model.UpdateStatus
import sk.aldatra.kit.provider.distribution.domain.repository.DistributionRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.distribution.DistributionRemoteDataSource
import sk.aldatra.kit.provider.server.distribution.model.DistributionDocumentStatusDto
import sk.aldatra.kit.provider.server.distribution.model.UpdateDistributionDocumentsRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.then
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DistributionRepositoryImpl(
    private val serialNumberRepository: SerialNumberRepository,
    private val projectConfig: ProjectConfig,
    private val distributionRemoteDataSource: DistributionRemoteDataSource,
    private val distributionLocalDataSource: DistributionLocalDataSource
) : DistributionRepository {

    private val log by lazy { Logging("DistributionRepositoryImpl") }

    override fun getDocument(id: DistributionDocument.Id): Flow<DistributionDocument?> {
        // A missing document arrives as a null entity and is emitted as null instead of raising an
        // error.
        return distributionLocalDataSource.getDocument(id.value).map { entity ->
            entity?.toDistributionDocument()
        }
    }

    override fun getAllDocuments(searchQuery: String): Flow<List<DistributionDocument>> {
        // The search query is handed to the local source unchanged, and an empty entity list maps
        // to an empty list.
        return distributionLocalDataSource.getAllDocuments(searchQuery).map { entities ->
            entities.map { it.toDistributionDocument() }
        }
    }

    override fun getItemsForDocument(id: DistributionDocument.Id): Flow<List<DistributionItem>> {
        return distributionLocalDataSource.getItemsForDocument(id.value).map { items ->
            items.map { it.toDistributionItem() }
        }
    }

    override suspend fun deleteAllDocuments() {
        distributionLocalDataSource.deleteAllDocuments()
    }

    override suspend fun deleteDocument(id: DistributionDocument.Id) {
        distributionLocalDataSource.deleteDocument(id.value)
    }

    override suspend fun updateDistributionStatus(
        documents: List<Pair<DistributionDocument.Id, UpdateStatus>>
    ): Flow<Resource<Unit, FailureType>> = flow {
        // The serial number is part of the request, so it is looked up first. The request is built
        // only inside the block that receives it, with this flow collector passed to then.
        serialNumberRepository.getSerialNumber().then(this) { serialNumber ->
            val deviceCode = projectConfig.deviceType
            // Order and duplicates are kept as given. For example, [(5, CANCELED)] becomes one
            // DocumentToUpdate(5, CANCELED).
            val documentsToUpdate = documents.map { (id, status) ->
                UpdateDistributionDocumentsRequestDto.DocumentToUpdate(
                    id.value, status.toDtoStatus()
                )
            }
            // Each resource the remote flow emits is forwarded unchanged to the collector.
            distributionRemoteDataSource.updateDocuments(
                UpdateDistributionDocumentsRequestDto(deviceCode, serialNumber, documentsToUpdate)
            ).collect { emit(it) }
        }
    }.catch { emit(Resource.Failure(FailureType.Network.General(it))) }
        .onEach {
            // catch comes before onEach, so exceptions converted into network failures are logged
            // as well. Resources that are neither failure nor success log nothing.
            if (it is Resource.Failure) {
                log {
                    Event.Info.Critical(
                        "Failed to update status for distribution documents: [${it.type}]."
                    )
                }
            } else if (it is Resource.Success) {
                log { Event.Info.Verbose("Status for distribution documents was updated.") }
            }
        }

    /**
     * The when is exhaustive over the three UpdateStatus values, so adding a status requires a new
     * branch here.
     */
    private fun UpdateStatus.toDtoStatus(): DistributionDocumentStatusDto {
        return when (this) {
            UpdateStatus.DOWNLOADED -> DistributionDocumentStatusDto.DOWNLOADED
            UpdateStatus.READY_TO_DOWNLOAD -> DistributionDocumentStatusDto.READY_TO_DOWNLOAD
            UpdateStatus.CANCELED -> DistributionDocumentStatusDto.CANCELED
        }
    }
}
