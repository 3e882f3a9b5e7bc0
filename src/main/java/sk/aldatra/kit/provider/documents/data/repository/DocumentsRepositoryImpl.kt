/*
 * Searches external documents for a company by first getting the device serial number. It then
 * builds a request with the configured device type and hands it to the documents data source. Each
 * resource the source emits is mapped to its domain form.
 */
package sk.aldatra.kit.provider.documents.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Instant
import sk.aldatra.kit.provider.common.ProjectConfig
import sk.aldatra.kit.provider.documents.data.toExternalDocument
import sk.aldatra.kit.provider.documents.domain.model.ExternalDocument
import sk.aldatra.kit.provider.documents.domain.repository.DocumentsRepository
import sk.aldatra.kit.provider.platform.serialnumber.domain.SerialNumberRepository
import sk.aldatra.kit.provider.server.documents.DocumentsDataSource
import sk.aldatra.kit.provider.server.documents.model.SearchExternalRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.common.successOrNull
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

internal class DocumentsRepositoryImpl(
    private val projectConfig: ProjectConfig,
    private val serialNumberRepository: SerialNumberRepository,
    private val documentsDataSource: DocumentsDataSource
) : DocumentsRepository {

    /**
     * The logger is built on first use, so it is only created when an error is logged.
     */
    private val log by lazy { Logging("DocumentsRepositoryImpl") }

    override suspend fun searchExternalDocuments(
        companyId: String,
        dateFrom: Instant,
        reference: String?
    ): Flow<Resource<List<ExternalDocument>, FailureType>> {
        // A null serial number ends the search before any request is made. The return inside run
        // exits the whole function, not just the block.
        val serialNumber = serialNumberRepository.getSerialNumber().successOrNull() ?: run {
            log { Event.Error.Critical("Failed to search external documents: serial number is null") }
            // Callers still get a Flow, so this path is collected just like a real search and
            // emits one General failure.
            return flow { emit(Resource.Failure(FailureType.General())) }
        }

        val searchRequest = SearchExternalRequestDto(
            deviceType = projectConfig.deviceType,
            serialNumber = serialNumber,
            companyId = companyId,
            dateFrom = dateFrom,
            reference = reference
        )
        // Ids are list positions as text: the first document gets "0" and the second "1". They are
        // unique only within one emission.
        return documentsDataSource.searchExternal(searchRequest).map { resource ->
            when (resource) {
                is Resource.Success -> Resource.Success(
                    resource.data.documents.mapIndexed { index, documentDto ->
                        documentDto.toExternalDocument(index.toString())
                    }
                )
                is Resource.Failure -> Resource.Failure(resource.type)
                // Loading is matched by equality rather than by type and is passed on unchanged.
                Resource.Loading -> Resource.Loading
            }
        }
    }
}
