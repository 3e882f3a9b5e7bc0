package sk.aldatra.kit.provider.codelists.common.domain.model

/**
 * Data class representing an article group.
 *
 * @property id The unique ID of the article group.
 * @property name The name of the article group.
 * @property order The display order of the group.
 * @property itemsCount The number of items in the group.
 * @property image The image URL or identifier for the group (optional).
 * @property buttonColor The button color assigned to the group (optional).
 * @property type The type of the article group (optional).
 */
data class ArticleGroup(
    val id: Long,
    val name: String,
    val order: Int = 0,
    val itemsCount: Int = 0,
    val image: String? = null,
    val buttonColor: String? = null,
    val type: ArticleGroupType?,
)
