package sk.aldatra.kit.provider.codelists.common.domain.model

/**
 * Data class representing the type of an article group.
 *
 * @property id The unique ID of the article group type.
 * @property name The name of the article group type.
 * @property order The display order of the type.
 * @property buttonColor The button color assigned to the type (optional).
 */
data class ArticleGroupType(
    val id: Long,
    val name: String?,
    val order: Int = 0,
    val buttonColor: String? = null,
)
