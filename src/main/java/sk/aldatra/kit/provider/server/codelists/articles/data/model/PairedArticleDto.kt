package sk.aldatra.kit.provider.server.codelists.articles.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an article paired with another item, identified by its PLU.
 */
@Serializable
data class PairedArticleDto(
    @SerialName("art")
    val plu: String,
)
