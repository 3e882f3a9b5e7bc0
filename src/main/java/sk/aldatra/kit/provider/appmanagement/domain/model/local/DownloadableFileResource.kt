/*
 * Joins a file's id, name and URL with its operation's id and status.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

data class DownloadableFileResource(
    val fileId: File.Id,
    val operationId: Operation.Id,
    val fileName: String,
    val url: String,
    val operationStatus: Operation.Status,
)
