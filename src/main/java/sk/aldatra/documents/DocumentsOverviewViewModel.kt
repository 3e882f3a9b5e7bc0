package sk.aldatra.documents

/**
 * Number of retries used when sending document status.
 */
private const val SEND_DOCUMENT_STATUS_RETRY_COUNT = 5
