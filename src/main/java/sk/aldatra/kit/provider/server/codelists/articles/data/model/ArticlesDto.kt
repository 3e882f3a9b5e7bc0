/*
 * Serializable payload of articles with their list id and optional timestamp.
 */
package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "newTimeStamp" key decodes to null.
 */
@Serializable
data class ArticlesDto(
	val articles: List<ArticleDto>,
	val articlesListId: Long,
	@SerialName("newTimeStamp") val newTimestamp: String? = null,
)
