package sk.aldatra.kit.provider.platform.config.domain.model

/**
 * Represents a request to download a file from remote and save it to a local path
 */
data class DownloadFileRequest(
    val url: String,
    val fileName: String,
    val folderPath: String,
)
