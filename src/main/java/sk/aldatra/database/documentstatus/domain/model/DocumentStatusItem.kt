/*
 * ORMLite-mapped row of the document_status_items table that records one status of one document,
 * with its type and who changed it. The primary constructor supplies all columns, a no-argument
 * constructor serves ORMLite when it reads rows, and a four-argument constructor builds new
 * records.
 */
package sk.aldatra.database.documentstatus.domain.model

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

private const val TABLE_NAME = "document_status_items"

@DatabaseTable(tableName = TABLE_NAME)
data class DocumentStatusItem(

    @DatabaseField(columnName = ID_COLUMN_NAME, generatedId = true)
    val id: Long = 0,

    @DatabaseField(columnName = DOCUMENT_ID_COLUMN_NAME)
    val documentId: Long,

    @DatabaseField(columnName = DOCUMENT_TYPE_COLUMN_NAME)
    val documentType: DocumentType?,

    @DatabaseField(columnName = STATUS_COLUMN_NAME)
    val documentStatus: DocumentStatus,

    @DatabaseField(columnName = CHANGED_BY_COLUMN_NAME)
    val changedBy: String

) {

    /**
     * ORMLite instantiates rows through a no-argument constructor and then sets the fields
     * reflectively, so these placeholder values are replaced by the column values it reads.
     */
    constructor() : this(
        id = -1,
        documentId = -1,
        documentType = null,
        documentStatus = DocumentStatus.NEW,
        changedBy = ""
    )

    /**
     * Requires a non-null DocumentType, unlike the primary constructor, and sets id to -1 instead
     * of 0.
     */
    constructor(
        documentId: Long,
        documentType: DocumentType,
        status: DocumentStatus,
        changedBy: String
    ) : this(
        id = -1,
        documentId = documentId,
        documentType = documentType,
        documentStatus = status,
        changedBy = changedBy
    )

    /**
     * The annotations above use these names, so renaming one changes the stored column.
     */
    companion object {
        const val ID_COLUMN_NAME = "id"
        const val DOCUMENT_ID_COLUMN_NAME = "document_id"
        const val DOCUMENT_TYPE_COLUMN_NAME = "document_type"
        const val STATUS_COLUMN_NAME = "status"
        const val CHANGED_BY_COLUMN_NAME = "changed_by"
    }
}
