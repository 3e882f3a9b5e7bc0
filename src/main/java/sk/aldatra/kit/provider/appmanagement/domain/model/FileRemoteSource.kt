/*
 * Describes a remote file to fetch by URL, where expectedSize may be null.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model

data class FileRemoteSource(
    val fileName: String,
    val url: String,
    val expectedSize: Long?,
)
