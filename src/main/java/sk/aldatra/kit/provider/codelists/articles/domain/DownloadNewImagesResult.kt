/*
 * Outcomes of the image download flow: progress percentage, first failure, or completion.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

sealed interface DownloadNewImagesResult {
    data object Success : DownloadNewImagesResult
    data object DownloadFailed : DownloadNewImagesResult
    data class Loading(val percentage: Double) : DownloadNewImagesResult
}
