/*
 * Closed set of distribution update outcomes. Conflict carries new and existing document counts,
 * and DocumentsInserted carries the inserted count.
 */
package sk.aldatra.kit.provider.distribution.domain

sealed interface UpdateResult {
    object DownloadFailed : UpdateResult
    object NoDocumentsFound : UpdateResult
    object MergeFailed : UpdateResult
    data class Conflict(
        val newDocumentsCount: Int,
        val existingDocumentsCount: Int,
    ) : UpdateResult

    data class DocumentsInserted(val insertedDocumentsCount: Int) : UpdateResult
}
