/*
 * Synchronizes images for the current favorite articles as a cold flow of progress and outcome
 * values. It fetches image info first and stops early with DownloadFailed or ImagesNotSupported.
 * Otherwise it deletes old images, then streams download progress. When downloading ends, whether
 * it succeeded or failed, it refreshes the repository articles.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.tool.common.model.Resource
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class SynchronizeArticleImagesUseCase(
    private val articlesRepository: ArticlesRepository,
    private val downloadNewArticleImagesUseCase: DownloadNewArticleImagesUseCase,
    private val deleteOldArticleImagesUseCase: DeleteOldArticleImagesUseCase,
) {
    private val log by lazy { Logging("SynchronizeArticleImagesUseCase") }

    operator fun invoke(): Flow<SynchronizeArticleImagesResult> = flow {
        // Favorites are read once for each collection, so the delete and download steps both work
        // on the same list even if favorites change during the run.
        val favoriteArticles = articlesRepository.favoriteArticlesState.value

        // Loading emissions are skipped, so only the first settled resource decides what happens
        // next.
        val imageInfoResult =
            articlesRepository.getArticleImageInfo()
                .firstOrNull { it !is Resource.Loading }

        val articleImageInfo = when (imageInfoResult) {
            is Resource.Failure -> {
                log { Event.Error.Verbose("Failed to get image info " + imageInfoResult.type) }
                emit(SynchronizeArticleImagesResult.DownloadFailed)
                return@flow
            }

            else -> {
                (imageInfoResult as Resource.Success<ArticleImageInfo?>).data
            }
        }

        if (articleImageInfo == null) {
            // Backend doesn't support article images, so we can't download them
            emit(SynchronizeArticleImagesResult.ImagesNotSupported)
            return@flow
        }

        // Old images are removed before any new ones are downloaded.
        deleteOldArticleImagesUseCase(articles = favoriteArticles)

        val downloadResults = downloadNewArticleImagesUseCase(
            articles = favoriteArticles,
            imageData = articleImageInfo,
        )

        // Progress updates are forwarded as they arrive. Both end results call
        // updateArticlesWithImages before emitting, so collectors see the outcome only after that
        // update has run.
        downloadResults.collect { downloadResult ->
            when (downloadResult) {
                DownloadNewImagesResult.DownloadFailed -> {
                    articlesRepository.updateArticlesWithImages()
                    emit(SynchronizeArticleImagesResult.DownloadFailed)
                }

                is DownloadNewImagesResult.Loading -> {
                    emit(SynchronizeArticleImagesResult.Loading(percentage = downloadResult.percentage))
                }

                DownloadNewImagesResult.Success -> {
                    articlesRepository.updateArticlesWithImages()
                    emit(SynchronizeArticleImagesResult.Success)
                }

                else -> Unit
            }
        }
    }
}
