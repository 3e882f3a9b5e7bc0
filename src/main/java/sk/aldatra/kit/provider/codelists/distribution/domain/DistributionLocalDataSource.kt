/*
 * Declares local storage for distribution documents and their items: documents are inserted with
 * their item lists, observed as view entities through flows by id or search query, and deleted
 * singly or all together.
 */
package sk.aldatra.kit.provider.codelists.distribution.domain

import kotlinx.coroutines.flow.Flow
import sk.aldatra.kit.provider.codelists.DistributionDocumentEntity
import sk.aldatra.kit.provider.codelists.DistributionDocumentViewEntity
import sk.aldatra.kit.provider.codelists.DistributionItemEntity
import sk.aldatra.kit.provider.codelists.GetItemsByDocumentId

interface DistributionLocalDataSource {

    suspend fun deleteAllDocuments()

    fun getItemsForDocument(documentId: String): Flow<List<GetItemsByDocumentId>>

    fun getDocument(id: String): Flow<DistributionDocumentViewEntity?>

    fun getAllDocuments(searchQuery: String): Flow<List<DistributionDocumentViewEntity>>

    /**
     * Each map key is a document, and its value lists that document's items.
     */
    suspend fun insertAllDocuments(documents: Map<DistributionDocumentEntity, List<DistributionItemEntity>>)

    suspend fun deleteDocument(id: String)
}
