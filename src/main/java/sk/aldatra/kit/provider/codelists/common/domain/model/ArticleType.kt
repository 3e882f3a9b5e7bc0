package sk.aldatra.kit.provider.codelists.common.domain.model

/**
 * Data class representing an article type.
 *
 * @property id The unique identifier of the article type.
 * @property baseType The base type identifier for category type.
 * @property name The name of the article type.
 * @property text The description text of the article type.
 * @property isIntangible Indicates whether the article is intangible.
 * @property isService Indicates whether the article is a service.
 * @property isProduct Indicates whether the article is a product.
 * @property isMaterial Indicates whether the article is a material.
 * @property isReturnablePack Indicates whether the article is a returnable pack.
 * @property isWinPayout Indicates whether the article is a Win payout.
 */
data class ArticleType(
    val id: Long,
    val baseType: Int = 0,
    val name: String? = null,
    val text: String? = null,
    val isIntangible: Boolean = false,
    val isService: Boolean = false,
    val isProduct: Boolean = false,
    val isMaterial: Boolean = false,
    val isReturnablePack: Boolean = false,
    val isWinPayout: Boolean = false,
)
