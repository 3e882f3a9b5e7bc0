package sk.aldatra.kit.provider.codelists.common.domain.model

/**
 * Identifier for an article or group image.
 */
data class ArticleImageKey internal constructor(
    val id: String,
    val type: Type,
) {
    /**
     * Kind of entity the image belongs to.
     */
    enum class Type {
        Group,
        Item,
    }

    companion object {
        /**
         * The Long id becomes its decimal string; type keeps it distinct from an item with equal
         * PLU.
         */
        internal fun group(id: Long) = ArticleImageKey(id.toString(), Type.Group)
        internal fun item(plu: String) = ArticleImageKey(plu, Type.Item)
    }
}
