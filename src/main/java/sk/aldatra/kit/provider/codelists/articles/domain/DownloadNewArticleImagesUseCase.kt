/*
 * Downloads the images of articles whose PLU and imageId pair has no matching local file, and
 * reports progress as a flow. Local image names are parsed into (key id, imageId) pairs, keeping
 * only Item-type keys, and any article with an imageId and no matching pair is queued. Each queued
 * image is fetched from a URL built from imageData and saved under a name made from
 * PREFIX_ARTICLE, PLU and imageId. The flow emits Loading after each success, stops at the first
 * failure with DownloadFailed, and otherwise ends with Success.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import android.content.Context
import kotlinx.coroutines.flow.flow
import sk.aldatra.kit.provider.codelists.articles.data.parseImageId
import sk.aldatra.kit.provider.codelists.articles.data.parseImageKey
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageInfo
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey
import sk.aldatra.kit.provider.common.getAllImages
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DownloadNewArticleImagesUseCase(
    private val context: Context,
    private val downloadArticleImageUseCase: DownloadArticleImageUseCase
) {

    private val log by lazy { Logging("DownloadNewArticleImagesUseCase") }

    operator fun invoke(
        articles: List<Article>,
        imageData: ArticleImageInfo,
    ) = flow<DownloadNewImagesResult> {

        val articlesWithImages = articles.filter { it.imageId != null }
        val alreadyDownloadedImages = context.getAllImages().mapNotNull {
            val key = it.name.parseImageKey()
            val imageId = it.name.parseImageId()
            if (key == null ||
                key.type != ArticleImageKey.Type.Item ||
                imageId == null
            ) {
                null
            } else {
                // The key id is later compared with the article's PLU.
                key.id to imageId
            }
        }

        log {
            Event.Info.Verbose("Current local images (PLU, imageId) : $alreadyDownloadedImages")
        }

        // An article is skipped only when both PLU and imageId match, so a new imageId for a known
        // PLU is downloaded again.
        val imagesToBeDownloaded = articlesWithImages
            .filter { article ->
                alreadyDownloadedImages.none { image ->
                    image.first == article.plu &&
                            image.second == article.imageId
                }
            }

        log {
            Event.Info.Verbose("Images to be downloaded (PLUs of associated articles) : ${imagesToBeDownloaded.map { it.plu }}")
        }

        imagesToBeDownloaded.forEachIndexed { index, article ->

            val imageUrl =
                "${imageData.baseUrl}/${imageData.companyId}/${article.plu}/${imageData.categoryPath}/${imageData.formatPath}/${article.imageId}.${imageData.fileExtension}"
            // For example, PLU 42, imageId 7 and extension jpg give "A_42_7.jpg".
            val saveName = "${PREFIX_ARTICLE}_${article.plu}_${article.imageId}.${imageData.fileExtension}"

            val result = downloadArticleImageUseCase(
                url = imageUrl,
                fileName = saveName
            )

            if (result) {
                // For example, the second of four downloads gives 2 / 4 * 100 = 50.0, and the last
                // gives 100.0.
                val percentage = (index + 1).toDouble() / imagesToBeDownloaded.size * 100
                emit(DownloadNewImagesResult.Loading(percentage))
            } else {
                log {
                    Event.Info.Verbose("Download images failed")
                }
                emit(DownloadNewImagesResult.DownloadFailed)
                // Ends the flow so the remaining articles are not tried and Success is never
                // emitted after a failure.
                return@flow
            }
        }

        log {
            Event.Info.Verbose("All images downloaded successfully")
        }

        // Also emitted with no preceding Loading when nothing needed downloading.
        emit(DownloadNewImagesResult.Success)
    }
}
