/*
 * Sets out the remote side of distribution documents: fetching them and sending status updates.
 * Each call answers with a flow of Resource values whose failures are network failures.
 */
package sk.aldatra.kit.provider.server.distribution

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.server.distribution.model.DistributionDocumentDto
import sk.aldatra.kit.provider.server.distribution.model.GetDistributionDocumentsRequestDto
import sk.aldatra.kit.provider.server.distribution.model.UpdateDistributionDocumentsRequestDto
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DistributionRemoteDataSource {

    /**
     * On success, emits the documents the server returned for the given request.
     */
    fun getDocuments(requestDto: GetDistributionDocumentsRequestDto): Flow<Resource<List<DistributionDocumentDto>, FailureType.Network>>

    /**
     * On success, emits no payload, so Success only means the update call completed.
     */
    fun updateDocuments(requestDto: UpdateDistributionDocumentsRequestDto): Flow<Resource<Unit, FailureType.Network>>

}
