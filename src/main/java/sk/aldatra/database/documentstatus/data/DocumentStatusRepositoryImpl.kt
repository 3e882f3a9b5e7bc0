/*
 * Stores one status record per document through an ORMLite DAO, matched by document id and
 * document type, and reads records back by row id, by id and type, or by type and status. Writes
 * look up the existing row first and save a copy with the new values, so a match is changed in
 * place rather than added again, and unchanged values cause no write. A record can be created
 * before its document exists, with document id -1, and bound to a real id later through its row
 * id. Failures are caught and logged, and reads fall back to null or an empty list.
 */
package sk.aldatra.database.documentstatus.data

import com.zallador.a3pos.db.DBHelper
import com.zallador.a3pos.utils.SPManager
import com.j256.ormlite.dao.Dao
import sk.aldatra.database.documentstatus.domain.DocumentStatusRepository
import sk.aldatra.database.documentstatus.domain.model.DocumentStatus
import sk.aldatra.database.documentstatus.domain.model.DocumentStatusItem
import sk.aldatra.database.documentstatus.domain.model.DocumentType
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DocumentStatusRepositoryImpl(
    private val dbHelper: DBHelper,
    private val spManager: SPManager,
) : DocumentStatusRepository {

    private val log by lazy { Logging("DividingDocumentRepositoryImpl") }

    /**
     * Built on first use, so the helper is not asked for a DAO when the repository is constructed.
     */
    private val documentStatusDao: Dao<DocumentStatusItem, Long> by lazy {
        dbHelper.getDao(DocumentStatusItem::class.java)
    }

    override fun createOrUpdateDocumentStatus(
        documentId: Long,
        documentType: DocumentType,
        status: DocumentStatus,
    ) {
        log { Event.Info.All("createOrUpdateDocumentStatus(documentId=$documentId, documentType=$documentType, status=$status)") }
        // Uses spManager.pidKey as the author of the change and passes everything to the
        // four-argument overload.
        createOrUpdateDocumentStatus(
            documentId = documentId,
            documentType = documentType,
            status = status,
            statusChangedBy = spManager.pidKey
        )
    }

    override fun createOrUpdateDocumentStatus(
        documentId: Long,
        documentType: DocumentType,
        status: DocumentStatus,
        statusChangedBy: String,
    ) {
        log { Event.Info.All("createOrUpdateDocumentStatus(documentId=$documentId, documentType=$documentType, status=$status, statusChangedBy=$statusChangedBy)") }

        // Non-positive document ids are ignored
        if (documentId <= 0) {
            return
        }

        try {
            val documentStatusItem = getDocumentStatusItemByDocumentIdAndType(
                documentId = documentId,
                documentType = documentType,
            )

            if (documentStatusItem != null) {
                // A write is skipped only when both status and author match; the same status set
                // by a different author still saves.
                if (documentStatusItem.documentStatus == status && documentStatusItem.changedBy == statusChangedBy) {
                    return
                }
            }

            // An existing row is copied, so its other fields carry over. With no match, a new item
            // is built from the arguments.
            val newDocumentStatusItem: DocumentStatusItem = documentStatusItem?.copy(
                documentStatus = status,
                changedBy = statusChangedBy,
            ) ?: DocumentStatusItem(
                documentId = documentId,
                documentType = documentType,
                status = status,
                changedBy = statusChangedBy,
            )

            // ORMLite inserts the item if its id is not stored yet and updates the row otherwise.
            documentStatusDao.createOrUpdate(newDocumentStatusItem)
            log { Event.Info.All("DocumentStatusItem created or updated: $newDocumentStatusItem") }
        } catch (e: Exception) {
            log { Event.Error.Critical(e) }
        }
    }

    override suspend fun createOrGetLastDocumentStatus(
        type: DocumentType,
        status: DocumentStatus,
    ): DocumentStatusItem? {
        return try {
            // Returns the newest row for this type and status if one exists. Only when none is
            // found is a placeholder saved and returned, with document id -1 and the current
            // pidKey as author.
            getDocumentStatusItemByDocumentTypeAndStatus(
                type = type,
                status = status,
            ) ?: DocumentStatusItem(
                documentId = -1L,
                documentType = type,
                status = status,
                changedBy = spManager.pidKey,
            ).also { documentStatusItem ->
                documentStatusDao.create(documentStatusItem)
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e) }
            null
        }
    }

    override suspend fun updateDocumentStatus(
        documentStatusId: Long,
        status: DocumentStatus,
    ) {
        try {
            // An unknown row id, or a lookup error, ends the call without a write.
            val item = getDocumentStatusItemById(documentStatusId) ?: return

            // Saving the same status again is skipped.
            if (item.documentStatus == status) return

            documentStatusDao.createOrUpdate(
                item.copy(
                    documentStatus = status,
                )
            )
        } catch (e: Exception) {
            log { Event.Error.Critical(e) }
        }
    }

    override suspend fun assignDocumentIdToDocumentStatus(
        documentId: Long,
        documentStatusId: Long,
    ) {
        try {
            val item = getDocumentStatusItemById(documentStatusId) ?: return

            // Nothing is written when the row already points at this document.
            if (item.documentId == documentId) return

            documentStatusDao.createOrUpdate(
                item.copy(
                    documentId = documentId,
                )
            )
        } catch (e: Exception) {
            log { Event.Error.Critical(e) }
        }
    }

    override suspend fun getDocumentStatusItemsByDocumentType(
        documentType: DocumentType,
        status: DocumentStatus,
    ): List<DocumentStatusItem> {
        return try {
            // Returns every row with this type and status, in no set order, or an empty list if
            // the query fails.
            documentStatusDao.queryBuilder()
                .where()
                .eq("document_type", documentType)
                .and()
                .eq("status", status)
                .query()
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            emptyList()
        }
    }

    override suspend fun getSentForPrintingByDocumentType(
        documentType: DocumentType,
    ): List<DocumentStatusItem> {
        // Shortcut for the SENT_FOR_PRINTING status.
        return getDocumentStatusItemsByDocumentType(
            documentType = documentType,
            status = DocumentStatus.SENT_FOR_PRINTING
        )
    }

    override suspend fun deleteDocumentStatusItem(
        documentId: Long,
        documentType: DocumentType,
    ) {
        log { Event.Info.All("deleteDocumentStatusItem(documentId=$documentId, documentType=$documentType)") }

        // Non-positive document ids are ignored
        if (documentId <= 0) {
            return
        }

        try {
            // The helper returns only the first match, so one call deletes at most one row.
            getDocumentStatusItemByDocumentIdAndType(
                documentId = documentId,
                documentType = documentType,
            )?.also { documentStatusItem ->
                documentStatusDao.delete(documentStatusItem)
                log { Event.Info.All("DocumentStatusItem deleted: $documentStatusItem") }
            }
        } catch (e: Exception) {
            log { Event.Error.Critical(e) }
        }
    }

    private fun getDocumentStatusItemByDocumentIdAndType(
        documentId: Long,
        documentType: DocumentType,
    ): DocumentStatusItem? {
        return try {
            // queryForFirst yields one row even when several share this id and type, and null when
            // none match.
            documentStatusDao.queryBuilder()
                .where()
                .eq("document_id", documentId)
                .and()
                .eq("document_type", documentType)
                .queryForFirst()
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            null
        }
    }

    private fun getDocumentStatusItemByDocumentTypeAndStatus(
        type: DocumentType,
        status: DocumentStatus,
    ): DocumentStatusItem? {
        return try {
            documentStatusDao
                .queryBuilder()
                .orderBy("id", false)
                .where()
                .eq("document_type", type)
                .and()
                .eq("status", status)
                .queryForFirst()
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            null
        }
    }

    private fun getDocumentStatusItemById(id: Long): DocumentStatusItem? {
        return try {
            // ORMLite returns null when no row has this id.
            documentStatusDao.queryForId(id)
        } catch (e: Exception) {
            log { Event.Error.Verbose(e) }
            null
        }
    }
}
