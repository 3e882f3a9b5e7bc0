package sk.aldatra.database.documentstatus.domain.model

/**
 * If you are willing to add a new document status after this model was created - please copy this
 * column of dropdown values into the table comment and add new column for corresponding app release.
 *
 *          NEW
 *          CANCELED
 *          DELETED
 *          PARKED
 *          LOCKED
 *          DIVIDED
 *          ERROR
 *          SENT_FOR_PRINTING
 *          TEMP
 *          DONE
 */
enum class DocumentStatus {
    /**
     * ORMLite stores enums by constant name by default, so renaming a constant stops old rows from
     * mapping.
     */
    NEW,
    CANCELED,
    DELETED,
    PARKED,
    LOCKED,
    DIVIDED,
    ERROR,
    SENT_FOR_PRINTING,
    TEMP,
    DONE
}
