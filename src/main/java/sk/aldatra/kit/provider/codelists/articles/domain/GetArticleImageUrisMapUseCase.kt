/*
 * Maps each local image whose file name parses into an ArticleImageKey to that file's file-scheme
 * URI string, skipping names that don't parse.
 */
package sk.aldatra.kit.provider.codelists.articles.domain

import android.content.Context
import android.net.Uri
import sk.aldatra.kit.provider.codelists.articles.data.parseImageKey
import sk.aldatra.kit.provider.codelists.common.domain.model.ArticleImageKey
import sk.aldatra.kit.provider.common.getAllImages

class GetArticleImageUrisMapUseCase(private val applicationContext: Context) {
    internal operator fun invoke(): Map<ArticleImageKey, String> =
        applicationContext.getAllImages().mapNotNull {
            val key = it.name.parseImageKey() ?: return@mapNotNull null
            key to Uri.fromFile(it).toString()
        }.toMap()
}
