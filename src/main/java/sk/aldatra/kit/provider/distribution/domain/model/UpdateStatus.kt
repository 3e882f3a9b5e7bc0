/*
 * Three update states: downloaded, ready to download, or canceled.
 */
package sk.aldatra.kit.provider.distribution.domain.model

enum class UpdateStatus {
    DOWNLOADED, READY_TO_DOWNLOAD, CANCELED
}
