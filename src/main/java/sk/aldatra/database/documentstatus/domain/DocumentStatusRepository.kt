/*
 * Contract for storing and querying status records of documents, keyed by document id and
 * DocumentType. The create-or-update overloads are blocking, while every other method suspends and
 * must be called from a coroutine.
 */
package sk.aldatra.database.documentstatus.domain

import sk.aldatra.database.documentstatus.domain.model.DocumentStatus
import sk.aldatra.database.documentstatus.domain.model.DocumentStatusItem
import sk.aldatra.database.documentstatus.domain.model.DocumentType

interface DocumentStatusRepository {

    fun createOrUpdateDocumentStatus(
        documentId: Long,
        documentType: DocumentType,
        status: DocumentStatus
    )

    /**
     * Same inputs as the overload above plus a statusChangedBy string.
     */
    fun createOrUpdateDocumentStatus(
        documentId: Long,
        documentType: DocumentType,
        status: DocumentStatus,
        statusChangedBy: String
    )

    /**
     * Links an existing status record, found by its own id, to a document id.
     */
    suspend fun assignDocumentIdToDocumentStatus(
        documentId: Long,
        documentStatusId: Long
    )

    suspend fun getDocumentStatusItemsByDocumentType(
        documentType: DocumentType,
        status: DocumentStatus
    ): List<DocumentStatusItem>

    suspend fun createOrGetLastDocumentStatus(
        documentType: DocumentType,
        status: DocumentStatus
    ): DocumentStatusItem?

    suspend fun updateDocumentStatus(
        documentStatusId: Long,
        status: DocumentStatus
    )

    /**
     * Deletion below is keyed by document id and type, whereas updateDocumentStatus is keyed by
     * the status record's id.
     */
    suspend fun getSentForPrintingByDocumentType(
        documentType: DocumentType
    ): List<DocumentStatusItem>

    suspend fun deleteDocumentStatusItem(
        documentId: Long,
        documentType: DocumentType
    )
}
