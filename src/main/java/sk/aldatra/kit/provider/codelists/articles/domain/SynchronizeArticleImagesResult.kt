/*
 * Outcomes emitted while article images synchronize: download progress as a percentage, success, a
 * failed download, or a backend that offers no image support.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

sealed interface SynchronizeArticleImagesResult {
    data object Success : SynchronizeArticleImagesResult
    data class Loading(
        val percentage: Double,
    ) : SynchronizeArticleImagesResult
    data object DownloadFailed : SynchronizeArticleImagesResult
    data object ImagesNotSupported : SynchronizeArticleImagesResult
}
