/*
 * Serves distribution documents and their items from the code-lists database. Reads come from the
 * document view and item queries and are exposed as flows that run on the IO dispatcher. Each
 * write switches to that dispatcher and changes the document and item tables together in one
 * transaction.
 */
package sk.aldatra.kit.provider.codelists.distribution.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import sk.aldatra.kit.provider.codelists.CodeListsDatabase
import sk.aldatra.kit.provider.codelists.DistributionDocumentEntity
import sk.aldatra.kit.provider.codelists.DistributionDocumentViewEntity
import sk.aldatra.kit.provider.codelists.DistributionItemEntity
import sk.aldatra.kit.provider.codelists.GetItemsByDocumentId
import sk.aldatra.kit.provider.codelists.distribution.domain.DistributionLocalDataSource
import sk.aldatra.kit.tool.database.asListFlow
import sk.aldatra.kit.tool.database.asOneOrNullFlow
import sk.aldatra.kit.tool.database.prepareForGlob
import sk.aldatra.kit.tool.database.prepareLikeDateTimeKeyword

class DistributionLocalDataSourceImpl(
    private val database: CodeListsDatabase,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
) : DistributionLocalDataSource {

    override fun getDocument(id: String): Flow<DistributionDocumentViewEntity?> {
        return database.distributionDocumentViewQueries
            .getDocument(id)
            .asOneOrNullFlow(ioCoroutineDispatcher)
    }

    /**
     * Builds three forms of the search text. The first is a LIKE pattern wrapped in percent signs,
     * so "abc" becomes "%abc%". The GLOB form and the date-time LIKE form are shaped by the helper
     * extensions.
     */
    override fun getAllDocuments(searchQuery: String): Flow<List<DistributionDocumentViewEntity>> {
        val queryWild = "%$searchQuery%"
        val glob = searchQuery.prepareForGlob()
        val queryTimeWild = searchQuery.prepareLikeDateTimeKeyword()
        return database.distributionDocumentViewQueries.getAllDocuments(
            keyword = queryWild,
            likeDateKeyword = queryTimeWild,
            globKeyword = glob,
        ).asListFlow(ioCoroutineDispatcher)
    }

    override fun getItemsForDocument(documentId: String): Flow<List<GetItemsByDocumentId>> {
        return database.distributionItemQueries
            .getItemsByDocumentId(documentId)
            .asListFlow(ioCoroutineDispatcher)
    }

    override suspend fun insertAllDocuments(documents: Map<DistributionDocumentEntity, List<DistributionItemEntity>>) {
        // Runs the blocking database work on the IO dispatcher rather than on the caller's
        // dispatcher.
        withContext(ioCoroutineDispatcher) {
            // Uses one transaction for the whole map, so a failed insert leaves none of this
            // call's rows behind. An empty map writes nothing.
            database.transaction {
                for ((document, items) in documents) {
                    database.distributionDocumentQueries.insertDistributionDocument(document)
                    for (item in items) {
                        database.distributionItemQueries.insertDistributionItem(item)
                    }
                }
            }
        }
    }

    override suspend fun deleteDocument(id: String) {
        withContext(ioCoroutineDispatcher) {
            // Removes a document and its items together, so items are not left behind for a
            // deleted id.
            database.transaction {
                database.distributionDocumentQueries.deleteDistributionDocument(id)
                database.distributionItemQueries.deleteForDocument(id)
            }
        }
    }

    override suspend fun deleteAllDocuments() {
        withContext(ioCoroutineDispatcher) {
            // Clears both tables in one transaction, so a failure in either delete leaves no
            // partial state.
            database.transaction {
                database.distributionDocumentQueries.deleteAllDocuments()
                database.distributionItemQueries.deleteAll()
            }
        }
    }
}
