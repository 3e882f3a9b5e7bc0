/*
 * Describes a locally tracked file of one version, its remote source and its download state, with
 * the id wrapped in an inline Long type.
 */
package sk.aldatra.kit.provider.appmanagement.domain.model.local

import sk.aldatra.kit.provider.appmanagement.domain.model.FileRemoteSource

data class File(
    val id: Id,
    val versionId: Version.Id,
    val remoteSource: FileRemoteSource,
    val status: Status
) {
    @JvmInline
    value class Id(val value: Long)

    /**
     * The enum itself enforces no order between these states.
     */
    enum class Status {
        NOT_DOWNLOADED,
        DOWNLOADING,
        DOWNLOADED,
        DOWNLOAD_FAILED,
        DELETED
    }
}
