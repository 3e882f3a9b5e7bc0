/*
 * Deletes locally stored item images that no longer match the given articles. Each file name is
 * parsed into a key and an image id. Group images and names that do not parse are kept. An item
 * image is deleted when an article with the same PLU has a different image id or no image at all.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import android.content.Context
import sk.aldatra.kit.provider.codelists.articles.data.parseImageId
import sk.aldatra.kit.provider.codelists.articles.data.parseImageKey
import sk.aldatra.kit.provider.codelists.common.domain.model.Article
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey
import sk.aldatra.kit.provider.common.getAllImages
import sk.aldatra.kit.tool.logging.Event
import sk.aldatra.kit.tool.logging.Logging

class DeleteOldArticleImagesUseCase(
    private val context: Context
) {

    private val log by lazy { Logging("DeleteOldArticleImagesUseCase") }

    operator fun invoke(articles: List<Article>) {
        // Splitting on imageId lets each file be checked separately against articles that have an
        // image and articles that have none.
        val (articlesWithImage, articlesWithoutImage) = articles.partition { it.imageId != null }

        // A local item image is stale when its article now has another image or no image at all
        val imagesToBeDeleted = context.getAllImages().filter { file ->
            val key = file.name.parseImageKey()
            if (key?.type != ArticleImageKey.Type.Item) return@filter false

            val imageId = file.name.parseImageId()
            // Example: file "A_42_5.png" with an article of plu "42" and imageId "6" is deleted,
            // but with imageId "5" it stays.
            val itemHasBeenEdited = articlesWithImage.any {
                it.plu == key.id && it.imageId != imageId
            }
            val itemHasBeenDeleted = articlesWithoutImage.any {
                // A file name without an image id part never counts as deleted here. It still
                // counts as edited when its article has an image, because null differs from any
                // id.
                it.plu == key.id && imageId != null
            }
            // Files whose PLU matches none of the given articles are kept.
            itemHasBeenEdited || itemHasBeenDeleted
        }
        log { Event.Info.Verbose("Local images to be deleted : ${imagesToBeDeleted.map { it.name }}") }
        imagesToBeDeleted.forEach { it.delete() }
    }
}
