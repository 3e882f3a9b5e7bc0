/*
 * Declares the data contract for distribution documents: reads are exposed as Flows of documents
 * and their items, while deletes and a batched status update suspend, with the update reporting
 * success or a FailureType.
 */
package sk.aldatra.kit.provider.distribution.domain.repository

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.distribution.domain.model.DistributionDocument
import sk.aldatra.kit.provider.distribution.domain.model.DistributionItem
import sk.aldatra.kit.provider.distribution.domain.model.UpdateStatus
import sk.aldatra.kit.tool.common.model.FailureType
import sk.aldatra.kit.tool.common.model.Resource

interface DistributionRepository {

    fun getAllDocuments(searchQuery: String = ""): Flow<List<DistributionDocument>>

    fun getDocument(id: DistributionDocument.Id): Flow<DistributionDocument?>

    fun getItemsForDocument(id: DistributionDocument.Id): Flow<List<DistributionItem>?>

    suspend fun deleteDocument(id: DistributionDocument.Id)

    /**
     * Takes a batch of id and status pairs in one call, and the returned Flow carries the outcome
     * that callers such as the cancel use case check.
     */
    suspend fun updateDistributionStatus(
        documents: List<Pair<DistributionDocument.Id, UpdateStatus>>,
    ): Flow<Resource<Unit, FailureType>>

    suspend fun deleteAllDocuments()

}
